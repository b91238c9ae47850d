/*
 * Immutable icon, label and click listener for one button; HHImageBrowerActivity turns each into a
 * centred TextView with the icon above the text and this listener attached.
 */
package com.albetia.hhbaseutils.model;

import android.view.View;

/**
 * 图片浏览页底部的一个操作按钮
 */
public class HHFabActionModel {
    private final int iconResId;
    private final String text;
    private final View.OnClickListener listener;

    public HHFabActionModel(int iconResId, String text, View.OnClickListener listener) {
        this.iconResId = iconResId;
        this.text = text;
        this.listener = listener;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
