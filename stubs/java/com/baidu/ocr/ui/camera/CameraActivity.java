package com.baidu.ocr.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the OCR SDK's camera page (a camera device; see README, "Stand-ins under
 * stubs/"). jumpToActivity asks for the camera and storage permissions with permissionCode when
 * they are missing, else starts this page for requestCode. The page "takes" the picture named by
 * the system property ikoyofuel.camera.picture: it copies that file to the output path and
 * finishes with RESULT_OK (RESULT_CANCELED when no picture is set or it cannot be copied).
 * The page must be declared in the app's manifest.
 */
public class CameraActivity extends Activity {
    public static final String PICTURE = "ikoyofuel.camera.picture";
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void jumpToActivity(Activity activity, String outputFilePath,
                                      String contentType, int requestCode, int permissionCode) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, permissionCode);
                return;
            }
        }
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
        intent.putExtra(KEY_CONTENT_TYPE, contentType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty(PICTURE);
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int result = RESULT_CANCELED;
        if (picture != null && output != null) {
            try {
                File target = new File(output);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                Files.copy(new File(picture).toPath(), target.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent data = new Intent();
        data.putExtra(KEY_OUTPUT_FILE_PATH, output);
        data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(result, data);
        finish();
    }
}
