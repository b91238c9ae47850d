package com.albetia.hhbaseutils;

import android.content.Context;

/**
 * 图片显示尺寸
 */
public class ImageSizeUtils {
    /**
     * @return 图标的边长(像素)
     */
    public static int getIconSize(Context context) {
        return DensityUtils.dip2px(context, 40);
    }
}
