/*
 * Static helpers shared by the rating bars. They turn a touch X over one star view into a stepped
 * rating, tell a short still touch from a drag, and clamp a rating before rounding it down to a
 * step. One lazily built formatter rounds values to at most two decimals with a dot, so
 * Float.parseFloat can read them back.
 */
package com.callalia.ikoyofuel.view.ratingbar;

import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RatingBarHelper {

   private static DecimalFormat formatter;

   static float getRatingFromX(PartialView partialView, float stepSize, float x){
      final DecimalFormat decimalFormat = getDecimalFormat();
      // Example with star left 200, width 100 and x 265: the fraction is 0.65. With step 0.5,
      // stepCount is round(1.3)=1, so the in-star rating is 0.5. With tag 3 the result is
      // 3-(1-0.5)=2.5. The tag must be an Integer star position.
      float rating = Float.parseFloat(decimalFormat.format((x - partialView.getLeft()) / partialView.getWidth()));
      final int stepCount = Math.round(rating / stepSize);
      rating = stepCount * stepSize;
      rating = ((int) partialView.getTag()) - (1 - rating);
      return Float.parseFloat(decimalFormat.format(rating));
   }

   static DecimalFormat getDecimalFormat(){
      if (formatter == null) {
         DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
         symbols.setDecimalSeparator('.');
         formatter = new DecimalFormat("#.##", symbols);
      }
      return formatter;
   }

   static boolean isTapEvent(float startX, float startY, MotionEvent event){
      // A tap lasts at most 200 ms from its down event and moves no more than 5 pixels on either
      // axis.
      if (event.getEventTime() - event.getDownTime() > 200) {
         return false;
      }
      float diffX = Math.abs(startX - event.getX());
      float diffY = Math.abs(startY - event.getY());
      return diffX <= 5 && diffY <= 5;
   }

   static float snapRating(float rating, int maxStars,
                           float stepSize){

      if (rating < 0) {
         rating = 0;
      }
      if (rating > maxStars) {
         rating = maxStars;
      }

      // Rounds down to a multiple of stepSize. For example, 3.7 with step 0.5 leaves a remainder
      // of about 0.2 and returns about 3.5, within float precision.
      float remainder = rating % stepSize;
      if (remainder == 0) {
         return rating;
      } else {
         float res = rating - remainder;
         return res;
      }
   }
}
