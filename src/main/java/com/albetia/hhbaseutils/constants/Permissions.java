package com.albetia.hhbaseutils.constants;

/**
 * Groups of runtime permissions requested together: storagePermissions adds storage access to the
 * camera permission.
 */
public class Permissions {
    /**
     * Specify what permissions you want to obtain
     * 相机及存储读写权限
     */
    public static String[] storagePermissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Specify what permissions you want to obtain
     * 相机权限
     */
    public static String[] cameraPermissions = {
            android.Manifest.permission.CAMERA,
    };
}
