/*
 * Draws a row of page-indicator dots in onDraw from count and selectPosition; each setter stores
 * its value and calls invalidate so the next draw shows it.
 */
package com.albetia.hhbaseutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示：一排圆点，选中的一个颜色较深
 */
public class HHSelectCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selectPosition;

    public HHSelectCircleView(Context context) {
        super(context);
    }

    public HHSelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置圆点的个数
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws nothing and skips the layout math below.
        if (count <= 0) {
            return;
        }
        // The radius is a quarter of the height, centres are three radii apart, and the group is
        // centred: height 20, width 100 and count 3 give radius 5, gap 15 and start 35, so centres
        // at 35, 50 and 65.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            // A selectPosition outside 0..count-1 leaves every dot light.
            paint.setColor(i == selectPosition ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
