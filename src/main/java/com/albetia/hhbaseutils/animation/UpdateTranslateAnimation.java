/*
 * A TranslateAnimation that logs each frame's interpolated time and passes it to an optional
 * listener. The parent computes the translation first, so the listener sees a frame whose position
 * is already set.
 */
package com.albetia.hhbaseutils.animation;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.albetia.hhbaseutils.LogUtils;

public class UpdateTranslateAnimation extends TranslateAnimation {

    private OnAnimUpdateListener listener;
    private static final String TAG = UpdateTranslateAnimation.class.getSimpleName();
    public UpdateTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                                    int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // This runs on every animation frame, so a log line is written for each frame, not once
        // per animation.
        LogUtils.log(TAG, "interpolatedTime :" + interpolatedTime);
        // Reading the field once into a local means the null check and the call use the same
        // listener, even if setOnAnimUpdateListener replaces it in between.
        OnAnimUpdateListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onAnimUpdate(interpolatedTime);
        }
    }

    /**
     * 设置动画更新监听器
     */
    public void setOnAnimUpdateListener(OnAnimUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 动画更新监听器
     */
    public interface OnAnimUpdateListener {
        /**
         * 动画更新时调用的回调
         *
         * @param progress 插值后的动画进度
         */
        void onAnimUpdate(float progress);
    }
}
