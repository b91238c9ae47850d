package com.callalia.ikoyofuel.view.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One star of a rating bar: the empty star with the filled star over it, clipped from the left
 * to the filled share. Its tag holds its 1-based position in the bar.
 */
class PartialView extends FrameLayout {

    private static final int MAX_LEVEL = 10000;

    private final ImageView filledView;
    private final ImageView emptyView;

    PartialView(Context context, int position, int starSize, Drawable filled, Drawable empty) {
        super(context);
        setTag(position);
        LayoutParams params = new LayoutParams(starSize, starSize);
        emptyView = new ImageView(context);
        emptyView.setImageDrawable(empty);
        addView(emptyView, params);
        filledView = new ImageView(context);
        filledView.setImageDrawable(new ClipDrawable(filled, Gravity.START, ClipDrawable.HORIZONTAL));
        addView(filledView, new LayoutParams(starSize, starSize));
        setEmpty();
    }

    public void setFilled() {
        filledView.setImageLevel(MAX_LEVEL);
    }

    public void setEmpty() {
        filledView.setImageLevel(0);
    }

    /**
     * Fills the fractional part of the rating: 2.5 fills half the star, a whole number fills
     * it all.
     */
    public void setPartialFilled(float rating) {
        float fraction = rating % 1;
        int level = fraction == 0 ? MAX_LEVEL : (int) (MAX_LEVEL * fraction);
        filledView.setImageLevel(level);
    }
}
