package com.callalia.ikoyofuel.base;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the host device runs it (named in robolectric.properties): its shared storage is
 * mounted, as on every phone, before the app starts.
 */
public class DeviceApplication extends AlbetiaApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
