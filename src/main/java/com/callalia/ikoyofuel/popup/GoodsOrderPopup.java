/*
 * Three radio buttons in one group, each paired by index with a value in SORT_VALUES. setData
 * marks a starting choice only while nothing is checked, and it sets a click listener on each
 * button that reports the button's label and its value. getRadioGroup lets the caller change or
 * clear the checked state from outside.
 */
package com.callalia.ikoyofuel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.GoodsOrderListener;

/**
 * Description:商品综合排序弹出界面。每项带一个排序值（order_mark）：
 * 0 综合，1 积分从低到高，3 积分从高到低（2 是页面上的销量按钮）。
 */
public class GoodsOrderPopup extends PopupWindow {
    /**
     * Matched to sortButtons by index, so the two arrays must keep the same length and order.
     */
    private static final int[] SORT_VALUES = {0, 1, 3};

    private RadioGroup radioGroup;
    private RadioButton[] sortButtons;

    public GoodsOrderPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_goods_order, null);
        radioGroup = ViewFinder.findView(view, R.id.rg_pgo_sort);
        // Order matters: index 0 is default, 1 is points ascending, 2 is points descending, which
        // lines up with the values 0, 1 and 3.
        sortButtons = new RadioButton[]{
                ViewFinder.<RadioButton>findView(view, R.id.rb_pgo_default),
                ViewFinder.<RadioButton>findView(view, R.id.rb_pgo_point_asc),
                ViewFinder.<RadioButton>findView(view, R.id.rb_pgo_point_desc)};
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * @param checkedIndex the choice marked when none is marked yet
     * @param listener     gets the tapped choice's label and its sort value
     */
    public void setData(Context context, int checkedIndex, final GoodsOrderListener listener) {
        // The starting index is applied only while no button is checked, so later calls keep the
        // user's choice. An index outside 0..2 is ignored. For example, index 2 checks
        // rb_pgo_point_desc, whose value is 3.
        if (radioGroup.getCheckedRadioButtonId() == -1 && checkedIndex >= 0 && checkedIndex < sortButtons.length) {
            radioGroup.check(sortButtons[checkedIndex].getId());
        }
        for (int i = 0; i < sortButtons.length; i++) {
            final RadioButton button = sortButtons[i];
            final int sort = SORT_VALUES[i];
            // Each call replaces the listener on every button, so only the listener from the
            // latest setData call is told of taps.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is read at tap time, so it reflects the button's current text.
                    listener.radioButtonClick(button.getText().toString(), sort);
                }
            });
        }
    }

    /**
     * Returns the group itself, so clearing or checking it here changes the popup directly and
     * also affects the check in setData.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }
}
