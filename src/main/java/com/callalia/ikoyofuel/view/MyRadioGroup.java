/*
 * A check listener is attached to every RadioButton at any depth: once after inflation and again
 * whenever a listener is set, which also picks up buttons added in code. When a button turns
 * checked, the whole tree is walked and every other button is unchecked. Then the caller's
 * listener gets the checked button's id.
 */
package com.callalia.ikoyofuel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested layouts (rows of a grid), which the
 * platform RadioGroup does not allow: checking one unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {

    public interface CheckChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private CheckChangeListener checkChangeListener;
    /**
     * True while uncheckOthers runs, so check events raised by that walk are ignored.
     */
    private boolean changing;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking a button calls this listener again with isChecked false, which returns
            // here; only the button that became checked reaches the caller.
            if (changing || !isChecked) {
                return;
            }
            changing = true;
            uncheckOthers(MyRadioGroup.this, buttonView);
            changing = false;
            if (checkChangeListener != null) {
                // The id is the checked button's view id; a button without one reports View.NO_ID.
                checkChangeListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(CheckChangeListener listener) {
        checkChangeListener = listener;
        // Walking the tree again sets the same listener object, so buttons that already had it are
        // unchanged.
        attachButtons(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachButtons(this);
    }

    private void attachButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(buttonListener);
            } else if (child instanceof ViewGroup) {
                // Recursing into nested layouts is what lets buttons sit in rows of a grid.
                attachButtons((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // Reference comparison: only the exact button that was just checked keeps its
                // state.
                if (child != checked) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
