/*
 * Each constructor fills one text source: the int form leaves text null, and the String form
 * leaves textResId 0.
 */
package com.albetia.hhbaseutils.model;

/**
 * 一个加载状态(失败、无数据...)显示的图片和文字；text不为空时代替textResId
 */
public class HHLoadViewInfo {
    public int imageResId;
    public int textResId;
    public String text;

    public HHLoadViewInfo(int imageResId, int textResId) {
        this.imageResId = imageResId;
        this.textResId = textResId;
    }

    public HHLoadViewInfo(int imageResId, String text) {
        this.imageResId = imageResId;
        this.text = text;
    }
}
