package com.callalia.ikoyofuel.utils.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales pages by their distance from centre, never below 0.9. For example, position 0.05 gives
 * 0.95, and 0.5 gives the 0.9 floor.
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleY(0.9f);
        } else if (position <= 1) { //a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(0.9f, 1-Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            float scaleFactor = Math.max(0.9f, 1-Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    };
}
