/*
 * Rating bar that fills its star views through delayed posts and rotates the star whose position
 * equals a whole-number rating. setRating clears pending posts tagged with runnableToken on the
 * inherited uiHandler and empties stars past the rounded-up rating at once. It then posts one fill
 * task per remaining star: the star at the rounded-up position is filled partially and the ones
 * before it fully.
 */
package com.callalia.ikoyofuel.view.ratingbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.callalia.ikoyofuel.R;

public class RotationRatingBar extends AnimationRatingBar {

   public RotationRatingBar(Context context){
      super(context);
   }

   public RotationRatingBar(Context context, @Nullable AttributeSet attrs){
      super(context, attrs);
   }

   public RotationRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
      super(context, attrs, defStyleAttr);
   }

   /**
    * Example with rating 2.5: ceil is 3, so stars 4 and 5 are emptied now. Stars 1 and 2 get
    * full-fill tasks and star 3 gets setPartialFilled(2.5), each posted 15 ms later.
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
            if (viewPosition == ceil) {
               partialView.setPartialFilled(rating);
            } else {
               partialView.setFilled();
            }
            // The int-to-float comparison holds only for a whole rating, and then only for the
            // last filled star. A rating of 3.0 rotates star 3, while 2.5 rotates none.
            if (viewPosition == rating) {
               Animation rotation = AnimationUtils.loadAnimation(getContext(),
                                                                 R.anim.rating_bar_rotate);
               partialView.startAnimation(rotation);
            }
         }
      };
   }

}
