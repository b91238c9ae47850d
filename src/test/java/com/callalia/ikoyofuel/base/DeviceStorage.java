package com.callalia.ikoyofuel.base;

import android.content.Context;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * The app's own folders on the device's shared storage (named in robolectric.properties), as on a
 * phone: Android/data/PKG/files and Android/data/PKG/cache under the one external-storage root.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class DeviceStorage extends ShadowContextImpl {
    @RealObject
    private Context context;

    private File appDir(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/" + name);
    }

    @Implementation
    @Override
    protected File getExternalFilesDir(String type) {
        File dir = type == null ? appDir("files") : new File(appDir("files"), type);
        dir.mkdirs();
        return dir;
    }

    @Implementation
    protected File[] getExternalCacheDirs() {
        File dir = appDir("cache");
        dir.mkdirs();
        return new File[]{dir};
    }
}
