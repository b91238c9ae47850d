/*
 * Looks up title bar text views by id among its descendants on every call. Each getter therefore
 * returns null while no bar with that id is inside, such as after PageManager sets NONE.
 */
package com.albetia.hhbaseutils.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;

/**
 * 页面的顶部布局(hh_activity_main中的hh_ll_base_top)：左、中、右文字取自放入其中的标题栏
 */
public class TopBarLayout extends LinearLayout {

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getLeftText() {
        return findViewById(R.id.hh_tv_title_back);
    }

    public TextView getTitleText() {
        return findViewById(R.id.hh_tv_title);
    }

    public TextView getRightText() {
        return findViewById(R.id.hh_tv_title_right);
    }
}
