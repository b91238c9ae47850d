/*
 * Process-wide application object: it installs multidex before anything else runs, keeps a static
 * reference to itself so other code can reach the application context, and in onCreate sets the
 * shared title-bar style (title size, colours, back icon) in PageManager.topViewInfo.
 */
package com.callalia.ikoyofuel.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;
import com.albetia.hhbaseutils.model.HHTopViewInfo;
import com.albetia.hhbaseutils.ui.BaseApplication;
import com.albetia.hhbaseutils.manager.PageManager;
import com.callalia.ikoyofuel.R;

import java.util.Map;

/**
 * 自定义Application
 */
public class AlbetiaApplication extends BaseApplication {

    /**
     * Assigned only in onCreate, so getAppContext must not be called before the application has
     * been created.
     */
    private static AlbetiaApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected Map<HHLoadState, HHLoadViewInfo> getLoadViewInfos() {
        return null;
    }

    @Override
    protected int getMainColor() {
        return ContextCompat.getColor(getApplicationContext(), R.color.reset_button_bg);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, ahead of onCreate, so it is in place before any
        // application code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HHTopViewInfo topViewInfo = PageManager.topViewInfo;
        topViewInfo.titleSize = 18;
        topViewInfo.titleTextColor = ContextCompat.getColor(getApplicationContext(), R.color.main_color);
        topViewInfo.backLeftDrawable = R.drawable.back;
        // getAppContext works here only because instance was assigned a few lines above.
        topViewInfo.topLineColor = ContextCompat.getColor(getAppContext(), R.color.shadow);
    }
}
