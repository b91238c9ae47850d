/*
 * Makes the pager draw its children from farthest to nearest its on-screen center, so the centered
 * page is drawn last and overlaps its neighbours. The order is rebuilt from each child's distance
 * to the center when drawing starts at position 0 or when the child count has changed. Later
 * positions reuse the sorted list.
 */
package com.callalia.ikoyofuel.utils.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class HHBannerCustomViewPager extends ViewPager {

    private ArrayList<Integer> childOrder = new ArrayList<Integer>();
    private SparseArray<Integer> centerIndexMap = new SparseArray<Integer>();

    public HHBannerCustomViewPager(Context context) {
        super(context);
        init();
    }

    public HHBannerCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The pager and its children are all measured in screen coordinates, so their centers can
        // be compared directly.
        return location[0] + view.getWidth() / 2;
    }

    private void init() {
        // Unclipped padding lets neighbouring pages show in the margins, and overscroll glow is
        // turned off.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int position) {
        if (position == 0 || centerIndexMap.size() != childCount) {
            childOrder.clear();
            centerIndexMap.clear();
            int totalViewCenterX = getViewCenterX(this);
            for (int viewPosition = 0; viewPosition < childCount; viewPosition++) {
                View view = getChildAt(viewPosition);
                int viewCenterX = getViewCenterX(view);
                //For getting distance to whole view center
                int viewDistance = Math.abs(totalViewCenterX - viewCenterX);
                // Two children at equal distance would collide as map keys, so the later one is
                // shifted until its key is free.
                while (centerIndexMap.get(viewDistance) != null) {
                    viewDistance++;
                }
                childOrder.add(viewDistance);
                centerIndexMap.append(viewDistance, viewPosition);
            }
            //From the closest distance of whole view center to the farest order
            Collections.sort(childOrder);
        }
        // Position 0 takes the largest distance, so the farthest child draws first. For example,
        // distances 0, 300 and 302 draw in the order 302, 300, 0.
        return centerIndexMap.get(childOrder.get(childCount - 1 - position));
    }
}
