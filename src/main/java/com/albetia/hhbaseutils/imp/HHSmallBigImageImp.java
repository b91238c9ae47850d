/*
 * Supplies the two URLs an image browser page chooses between; the big one is used whenever it is
 * non-empty.
 */
package com.albetia.hhbaseutils.imp;

/**
 * 图片浏览中的一张图：大图地址和默认图地址
 */
public interface HHSmallBigImageImp {
    String getBigImage();

    String getDefaultImage();
}
