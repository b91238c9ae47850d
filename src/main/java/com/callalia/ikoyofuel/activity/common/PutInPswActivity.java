/*
 * Abstract base activity that shows a full-screen six-digit numeric keypad in a PopupWindow and
 * hands the entered PIN to a subclass. A subclass calls showPopup, which clears the input and
 * binds every key to onClick. Digit keys append to inputPsw and keep pinLength in step, and
 * refreshDots redraws the six dots from pinLength. When the count reaches six, refreshDots calls
 * onPswComplete with the digits and the popup. The OK key calls onConfirm, which receives no
 * arguments, because inputPsw is private and onPswComplete is the only way the digits reach a
 * subclass.
 */
package com.callalia.ikoyofuel.activity.common;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;

/**
 * 获取密码的弹窗
 */
public abstract class PutInPswActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Created on the first showPopup and then reused; each later call replaces its content with a
     * freshly inflated keypad.
     */
    private PopupWindow pswPopup;
    /**
     * Rebound on every showPopup to the dots of the newly inflated layout, so refreshDots always
     * draws into the view being shown.
     */
    private ImageView firstDot, secondDot, thirdDot, fourthDot, fifthDot, sixthDot;
    /**
     * Always equals inputPsw.length() and stays between 0 and 6, because appendDigit and
     * deleteDigit change both together and check the bounds first.
     */
    private int pinLength = 0;
    private String inputPsw = "";

    /**
     * 遍历密码输入，长度变化导致图片的变化
     */
    private void refreshDots() {
        // Fills the first pinLength dots with customer_point and clears the rest by setting
        // resource 0. For example, pinLength 3 fills dots one to three and empties four to six.
        // Case 6 also hands the finished PIN to the subclass.
        switch (pinLength) {
            case 0:
                firstDot.setImageResource(0);
                secondDot.setImageResource(0);
                thirdDot.setImageResource(0);
                fourthDot.setImageResource(0);
                fifthDot.setImageResource(0);
                sixthDot.setImageResource(0);
                break;
            case 1:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(0);
                thirdDot.setImageResource(0);
                fourthDot.setImageResource(0);
                fifthDot.setImageResource(0);
                sixthDot.setImageResource(0);
                break;
            case 2:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(R.drawable.customer_point);
                thirdDot.setImageResource(0);
                fourthDot.setImageResource(0);
                fifthDot.setImageResource(0);
                sixthDot.setImageResource(0);
                break;
            case 3:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(R.drawable.customer_point);
                thirdDot.setImageResource(R.drawable.customer_point);
                fourthDot.setImageResource(0);
                fifthDot.setImageResource(0);
                sixthDot.setImageResource(0);
                break;
            case 4:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(R.drawable.customer_point);
                thirdDot.setImageResource(R.drawable.customer_point);
                fourthDot.setImageResource(R.drawable.customer_point);
                fifthDot.setImageResource(0);
                sixthDot.setImageResource(0);
                break;
            case 5:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(R.drawable.customer_point);
                thirdDot.setImageResource(R.drawable.customer_point);
                fourthDot.setImageResource(R.drawable.customer_point);
                fifthDot.setImageResource(R.drawable.customer_point);
                sixthDot.setImageResource(0);
                break;
            case 6:
                firstDot.setImageResource(R.drawable.customer_point);
                secondDot.setImageResource(R.drawable.customer_point);
                thirdDot.setImageResource(R.drawable.customer_point);
                fourthDot.setImageResource(R.drawable.customer_point);
                fifthDot.setImageResource(R.drawable.customer_point);
                sixthDot.setImageResource(R.drawable.customer_point);
                // refreshDots runs after every key press, so pressing a digit while six are
                // already entered leaves the PIN unchanged but calls onPswComplete again.
                onPswComplete(inputPsw, pswPopup);
                break;
            default:
                break;
        }
    }

    private void appendDigit(String digit)
    {
        // The check caps the PIN at six digits; extra presses are ignored apart from the redraw.
        if (pinLength < 6) {
            inputPsw += digit;
            pinLength++;
        }
        refreshDots();
    }

    private void deleteDigit()
    {
        // The check keeps substring from running on an empty string, where an end index of -1
        // would throw.
        if (pinLength > 0) {
            inputPsw = inputPsw.substring(0, inputPsw.length() - 1);
            pinLength--;
        }
        refreshDots();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_keyboard_cancel:
                // Cancel only hides the popup; the digits typed so far are cleared at the next
                // showPopup.
                pswPopup.dismiss();
                break;
            case R.id.tv_custom_keyboard_1:
                appendDigit("1");
                break;
            case R.id.tv_custom_keyboard_2:
                appendDigit("2");
                break;
            case R.id.tv_custom_keyboard_3:
                appendDigit("3");
                break;
            case R.id.tv_custom_keyboard_4:
                appendDigit("4");
                break;
            case R.id.tv_custom_keyboard_5:
                appendDigit("5");
                break;
            case R.id.tv_custom_keyboard_6:
                appendDigit("6");
                break;
            case R.id.tv_custom_keyboard_7:
                appendDigit("7");
                break;
            case R.id.tv_custom_keyboard_8:
                appendDigit("8");
                break;
            case R.id.tv_custom_keyboard_9:
                appendDigit("9");
                break;
            case R.id.tv_custom_keyboard_0:
                appendDigit("0");
                break;
            case R.id.iv_custom_keyboard_del:
                deleteDigit();
                break;
            case R.id.tv_custom_keyboard_ok:
                // OK is handled the same way at any PIN length, so the subclass decides what an
                // early confirm means.
                onConfirm();
                break;
        }
    }

    protected void showPopup() {
        // Resetting before inflating means every showing starts with an empty PIN and empty dots.
        inputPsw = "";
        pinLength = 0;
        View view = View.inflate(getPageContext(), R.layout.popup_custom_keyboard, null);
        // The first call builds the popup around this view, and setContentView below swaps in the
        // new view on later calls.
        if (pswPopup == null) {
            pswPopup = new PopupWindow(view);
        }

        TextView cancelBtn, oneBtn, twoBtn, threeBtn, fourBtn, fiveBtn,
                sixBtn, sevenBtn, eightBtn, nineBtn, zeroBtn, okBtn;
        ImageView delImageView;

        cancelBtn = findView(view, R.id.tv_custom_keyboard_cancel);
        oneBtn = findView(view, R.id.tv_custom_keyboard_1);
        twoBtn = findView(view, R.id.tv_custom_keyboard_2);
        threeBtn = findView(view, R.id.tv_custom_keyboard_3);
        fourBtn = findView(view, R.id.tv_custom_keyboard_4);
        fiveBtn = findView(view, R.id.tv_custom_keyboard_5);
        sixBtn = findView(view, R.id.tv_custom_keyboard_6);
        sevenBtn = findView(view, R.id.tv_custom_keyboard_7);
        eightBtn = findView(view, R.id.tv_custom_keyboard_8);
        nineBtn = findView(view, R.id.tv_custom_keyboard_9);
        zeroBtn = findView(view, R.id.tv_custom_keyboard_0);
        okBtn = findView(view, R.id.tv_custom_keyboard_ok);
        firstDot = findView(view, R.id.iv_custom_keyboard_dot_1_0);
        secondDot = findView(view, R.id.iv_custom_keyboard_dot_1_1);
        thirdDot = findView(view, R.id.iv_custom_keyboard_dot_1_2);
        fourthDot = findView(view, R.id.iv_custom_keyboard_dot_1_3);
        fifthDot = findView(view, R.id.iv_custom_keyboard_dot_2_0);
        sixthDot = findView(view, R.id.iv_custom_keyboard_dot_2_1);
        delImageView = findView(view, R.id.iv_custom_keyboard_del);

        cancelBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        oneBtn.setOnClickListener(this);
        twoBtn.setOnClickListener(this);
        threeBtn.setOnClickListener(this);
        fourBtn.setOnClickListener(this);
        fiveBtn.setOnClickListener(this);
        sixBtn.setOnClickListener(this);
        sevenBtn.setOnClickListener(this);
        eightBtn.setOnClickListener(this);
        nineBtn.setOnClickListener(this);
        zeroBtn.setOnClickListener(this);
        delImageView.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        // 设置Popwindow的View
        firstDot = findView(view, R.id.iv_custom_keyboard_dot_1_0);
        // The content is replaced before the size and flags are set, and all of this happens
        // before the popup is shown.
        pswPopup.setContentView(view);
        // 设置Popwindow弹出窗体可获得焦点
        pswPopup.setFocusable(true);
        // 设置外部不可点击
        pswPopup.setOutsideTouchable(false);
        // Match-parent width and height make the keypad cover the whole window.
        pswPopup.setWidth(LayoutParams.MATCH_PARENT);
        pswPopup.setHeight(LayoutParams.MATCH_PARENT);

        // 设置Popwindow弹出窗体的背景
        pswPopup.setBackgroundDrawable(new BitmapDrawable());
        // Adjust-resize mode asks the window to resize when the soft keyboard appears instead of
        // being covered by it.
        pswPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored just below the page's top layout, with no offset.
        pswPopup.showAsDropDown(getTopLayout(), 0, 0);

        // 当Popwindow弹出window时，出现的动画效果
        pswPopup.setAnimationStyle(R.style.popAnimation);
    }

    /**
     * Called on each OK key press; it gets no PIN, so a subclass that needs the digits must keep
     * them from onPswComplete.
     */
    protected abstract void onConfirm();

    /**
     * Receives the six-digit string and the popup, so the subclass can check the PIN and dismiss
     * the keypad itself.
     */
    protected abstract void onPswComplete(String inputText, PopupWindow popup);
}
