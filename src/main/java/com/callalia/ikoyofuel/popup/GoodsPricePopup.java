/*
 * Two text fields and two buttons. setData sets both button listeners again on each call, so the
 * latest listeners replace earlier ones. Reset clears the fields and then calls the caller's
 * listener, while sure reads both fields through textOrZero and reports the range. Values are
 * passed on as text and are never parsed as numbers.
 */
package com.callalia.ikoyofuel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.GoodsPriceListener;

/**
 * Description:商品价格区间弹出界面，输入最低、最高积分。
 * 确定时回传 (type, min, max)：空输入记为 "0"，两者都为 "0" 时 type 为 "0"（不筛选），否则为 "1"。
 * 最低不大于最高由调用方检查。
 */
public class GoodsPricePopup extends PopupWindow {
    private EditText minEdit;       //最低
    private EditText maxEdit;       //最高
    private TextView resetButton;   //重置
    private TextView sureButton;    //确定

    public GoodsPricePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_goods_price, null);
        minEdit = ViewFinder.findView(view, R.id.et_pgp_min);
        maxEdit = ViewFinder.findView(view, R.id.et_pgp_max);
        resetButton = ViewFinder.findView(view, R.id.tv_pgp_reset);
        sureButton = ViewFinder.findView(view, R.id.tv_pgp_sure);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so a tap outside the popup or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * @param resetListener runs after reset has cleared both fields
     * @param priceListener gets the range when sure is tapped
     */
    public void setData(Context context, final View.OnClickListener resetListener, final GoodsPriceListener priceListener) {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are cleared before resetListener runs, so anything it reads from
                // them is already empty.
                minEdit.setText("");
                maxEdit.setText("");
                resetListener.onClick(v);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = textOrZero(minEdit);
                String max = textOrZero(maxEdit);
                // Only the exact string "0" counts. Empty min and max "500" gives ("1", "0",
                // "500"), and both empty gives ("0", "0", "0"). A typed "00" is not equal to "0",
                // so it still gives "1".
                String type = "0".equals(min) && "0".equals(max) ? "0" : "1";
                priceListener.onClickListener(type, min, max);
            }
        });
    }

    /**
     * The text is trimmed first, so a field holding only spaces also becomes "0". Any other text,
     * numeric or not, is returned as typed.
     */
    private static String textOrZero(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? "0" : text;
    }
}
