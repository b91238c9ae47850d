/*
 * Animates banner pages so the centered page is largest, while its neighbours shrink and slide
 * toward it to overlap. transformPage runs for each page on every scroll. On first use it caches
 * the parent ViewPager, the left padding as a fraction of the content width, and the page width
 * together with the translation derived from it.
 */
package com.callalia.ikoyofuel.utils.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图间隔交叉
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    //页面与页面之间的间隔大小
    private int pageMargin;
    //两侧最小缩放比例
    private float minScale;
    //中间最大缩放比例
    private float maxScale;
    //基本平移距离
    private float baseTranslation;
    //页面与页面之间的weight间隔比例
    private float paddingRatio;
    //页面宽度
    private float pageWidth;
    private ViewPager viewPager;

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }
        // The ratio is left padding over client width. For example, padding of 60 on each side of
        // a 720 pager gives 60/600 = 0.1. Subtracting it makes the page in the padded slot report
        // position 0.
        if (paddingRatio == 0f) {
            float left = (float) viewPager.getPaddingLeft();
            float right = (float) viewPager.getPaddingRight();
            this.paddingRatio = left / ((float) viewPager.getMeasuredWidth() - left - right);
        }
        position = position - this.paddingRatio;
        if (this.pageWidth == 0f) {
            this.pageWidth = page.getWidth();
            // Each shrunk page loses width*(1-scale)/2 per side, so this sum closes the gap
            // between pages. For example, width 600, maxScale 1 and minScale 0.8 give 600*0.2/2 =
            // 60.
            baseTranslation = (pageWidth * ((2f - maxScale - minScale)) / 2f);
        }
        if (position <= -1f) {
            page.setTranslationX(baseTranslation + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1f) {
            // Scale rises linearly from minScale at |position| 1 to maxScale at 0. horiMargin
            // equals pageMargin at 0 and 1 and is zero at 0.5, so position -0.75 gets half the
            // margin.
            float scaleFactor = (maxScale - minScale) * Math.abs(1f - Math.abs(position));
            float horiMargin = pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            float translationX = position * -baseTranslation;
            // The margin applies only in the outer halves, pushing left pages right and right
            // pages left.
            if (position <= -0.5) {
                page.setTranslationX(translationX + horiMargin);
            } else if (position <= 0.0) {
                page.setTranslationX(translationX);
            } else if (position <= 0.5) {
                page.setTranslationX(translationX);
            } else {
                page.setTranslationX(translationX - horiMargin);
            }
            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-baseTranslation - pageMargin);
        }
    }
}
