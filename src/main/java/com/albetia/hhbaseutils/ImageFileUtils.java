package com.albetia.hhbaseutils;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 图片文件判断
 */
public class ImageFileUtils {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * @return 路径是存在的、非空的图片文件时为true
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                File file = new File(path);
                return file.isFile() && file.length() > 0;
            }
        }
        return false;
    }
}
