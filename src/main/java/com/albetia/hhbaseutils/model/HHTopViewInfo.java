/*
 * Public mutable defaults read by each TitleBarViewManager when it is constructed, so they must be
 * set before pages create their bars.
 */
package com.albetia.hhbaseutils.model;

import android.graphics.Color;

/**
 * 标题栏的样式，由 PageManager.topViewInfo 对所有页面生效
 */
public class HHTopViewInfo {
    /**
     * 标题文字大小(sp)
     */
    public int titleSize = 18;
    public int titleTextColor = Color.parseColor("#333333");
    /**
     * 返回按钮左侧的图片，0为不显示
     */
    public int backLeftDrawable = 0;
    public int topLineColor = Color.parseColor("#DDDDDD");
}
