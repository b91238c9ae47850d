/*
 * Builds a unique, timestamped JPEG path in the app's picture directory for a crop result. On
 * Android 11 and later it first registers that path with the media store. It returns the absolute
 * path, or null when any step throws.
 */
package com.callalia.ikoyofuel.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;

import com.albetia.hhbaseutils.FileUtils;
import com.callalia.ikoyofuel.base.AlbetiaApplication;
import com.albetia.hhbaseutils.constants.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 裁切图片文件工具类
 */
public class CropImageFileUtils {

    public static String createCropImageFile() {
        try {
            FileUtils.ensureDirectory(AppConfig.picturePath);

            Context context = AlbetiaApplication.getAppContext();
            // The millisecond-precision timestamp keeps names distinct even for calls made within
            // the same second.
            String fileName = "IMG_CROP_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".jpg";
            File imageFile;

            // Only a media row with path, display name and type is inserted here; no image bytes
            // are written, and the Uri that insert returns is not kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imageFile = new File(AppConfig.picturePath + fileName);
                ContentValues imageValues = new ContentValues();
                imageValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                imageValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                imageValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                //写入系统库
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
            } else {
                imageFile = new File(AppConfig.picturePath + fileName);
            }
            return imageFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
