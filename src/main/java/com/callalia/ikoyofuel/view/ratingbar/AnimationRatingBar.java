/*
 * The constructor builds five stars, each 24dp square, from the platform's filled and empty star
 * drawables. On ACTION_DOWN the bar records where the touch started and claims the gesture. On
 * ACTION_UP, if RatingBarHelper sees a tap, the star under x gives a rating in steps of 0.5. That
 * rating is clamped to 0..5 and passed to the subclass's setRating.
 */
package com.callalia.ikoyofuel.view.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the animated rating bars: a row of stars (PartialView) that a tap sets. Subclasses
 * draw a new rating in setRating, posting their fill steps with postRunnable under
 * runnableToken so a later rating can cancel them.
 */
public abstract class AnimationRatingBar extends LinearLayout {

    /**
     * Stars get the positions 1 to 5.
     */
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 0.5f;

    protected Handler uiHandler;
    protected Runnable runnable;
    /**
     * Steps are matched by this object's identity, so one token covers every step posted for the
     * bar.
     */
    protected Object runnableToken = new Object();
    protected List<PartialView> partialViews;

    private float startX;
    private float startY;

    public AnimationRatingBar(Context context) {
        this(context, null);
    }

    public AnimationRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiHandler = new Handler(Looper.getMainLooper());
        setOrientation(HORIZONTAL);
        int starSize = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        partialViews = new ArrayList<>();
        for (int i = 1; i <= NUM_STARS; i++) {
            PartialView partialView = new PartialView(context, i, starSize,
                    ContextCompat.getDrawable(context, android.R.drawable.star_big_on),
                    ContextCompat.getDrawable(context, android.R.drawable.star_big_off));
            partialViews.add(partialView);
            addView(partialView);
        }
    }

    protected abstract void setRating(float rating);

    protected void postRunnable(Runnable runnable, long delayMillis) {
        // postAtTime uses the uptimeMillis clock, the same clock the Handler uses, so the delay is
        // measured from now.
        uiHandler.postAtTime(runnable, runnableToken, SystemClock.uptimeMillis() + delayMillis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Returning true on DOWN is what makes the view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                if (!RatingBarHelper.isTapEvent(startX, startY, event)) {
                    // Anything that is not a tap leaves the rating unchanged.
                    return false;
                }
                for (PartialView partialView : partialViews) {
                    // Both x and the star's bounds are in this bar's coordinates; on a shared edge
                    // the earlier star wins because of the break.
                    if (event.getX() >= partialView.getLeft() && event.getX() <= partialView.getRight()) {
                        float newRating = RatingBarHelper.getRatingFromX(partialView, STEP_SIZE, event.getX());
                        // A helper value of 5.5 becomes 5 and -0.5 becomes 0.
                        setRating(Math.max(0, Math.min(NUM_STARS, newRating)));
                        break;
                    }
                }
                // A tap that hits no star, such as on padding, is still consumed but changes
                // nothing.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
