/*
 * Provides the main colour read by TitleBarViewManager, plus a hook that fills app-wide load-state
 * defaults.
 */
package com.albetia.hhbaseutils.model;

/**
 * 应用的整体信息：主色调和缺省页面
 */
public interface HHApplicationInfo {
    int getMainColor();

    /**
     * 把应用的缺省页面信息设置到 AppConfig.loadViewInfos
     */
    void setAppLoadViewInfo();
}
