/*
 * Rating bar that fills star views through delayed posts and plays the scale animations on the
 * star whose position equals a whole-number rating. setRating clears pending posts tagged with
 * runnableToken, then empties stars past the rounded-up rating immediately. Every other star gets
 * a posted task that fills it fully, except the rounded-up position, which gets a partial fill
 * with the exact rating.
 */
package com.callalia.ikoyofuel.view.ratingbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.callalia.ikoyofuel.R;

public class ScaleRatingBar extends AnimationRatingBar {

   public ScaleRatingBar(Context context){
      super(context);
   }

   public ScaleRatingBar(Context context, @Nullable AttributeSet attrs){
      super(context, attrs);
   }

   public ScaleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
      super(context, attrs, defStyleAttr);
   }

   /**
    * Example with rating 4.0: ceil is 4, so star 5 is emptied, stars 1 to 3 are filled fully, and
    * star 4 is filled partially with 4.0 and animated.
    */
   @Override protected void setRating(final float rating){
      if (runnable != null) {
         uiHandler.removeCallbacksAndMessages(runnableToken);
      }
      for (final PartialView partialView : partialViews) {
         final int viewPosition = (int) partialView.getTag();
         final double ceil = Math.ceil(rating);
         if (viewPosition > ceil) {
            partialView.setEmpty();
         } else {
            runnable = createFillRunnable(rating, partialView, viewPosition, ceil);
            postRunnable(runnable, 15L);
         }
      }
   }

   @NonNull private Runnable createFillRunnable(float rating, PartialView partialView, int viewPosition, double ceil){
      return new Runnable() {
         @Override public void run(){
            // The star at the rounded-up position is filled partially with the exact rating. Every
            // earlier star is filled fully.
            if (viewPosition == ceil) {
               partialView.setPartialFilled(rating);
            } else {
               partialView.setFilled();
            }
            // True only when the rating is a whole number equal to this star's position, so
            // fractional ratings play no animation.
            if (viewPosition == rating) {
               Animation growAnimation = AnimationUtils.loadAnimation(getContext(),
                                                                      R.anim.rating_bar_scale_up);
               Animation shrinkAnimation = AnimationUtils.loadAnimation(getContext(),
                                                                        R.anim.rating_bar_scale_down);
               partialView.startAnimation(growAnimation);
               partialView.startAnimation(shrinkAnimation);
            }
         }
      };
   }
}
