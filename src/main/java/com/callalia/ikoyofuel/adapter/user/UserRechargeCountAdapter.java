/*
 * Lists recharge amounts as tiles: every row except the last shows a preset amount styled by the
 * model's selected flag, and the last row is an editable field for a custom amount. Each getView
 * empties the row's container and builds new views, so nothing from a recycled row survives. Edits
 * in the custom field are reported through OnRewardOtherListener, and its focus changes through
 * OnFocusChangedListener. setPosition tells the next binding pass whether the custom field should
 * take focus.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserRechargeCountModel;
import com.callalia.ikoyofuel.util.CommonUtils;

import java.util.ArrayList;

/**
 * 金额充值适配器
 *
 */
public class UserRechargeCountAdapter extends HHBaseAdapter<UserRechargeCountModel> {
    /**
     * Index of the row the caller marked through setPosition; it is used only by comparing it with
     * the last index to decide the edit field's focus.
     */
    private int mPosition = 0;
    private OnRewardOtherListener listener;
    private OnFocusChangedListener focusListener;

    public UserRechargeCountAdapter(Context context, ArrayList<UserRechargeCountModel> list, OnRewardOtherListener listener, OnFocusChangedListener focusListener) {
        super(context, list);
        this.listener = listener;
        this.focusListener = focusListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_recharge_list, null);
            holder = new ViewHolder();
            holder.countLinearLayout = ViewFinder.findView(convertView, R.id.ll_urrl_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserRechargeCountModel model = getList().get(position);
        // Clearing the container first is needed because each bind adds a newly created child;
        // without it, recycled rows would stack old tiles.
        holder.countLinearLayout.removeAllViews();
        TextView textView = new TextView(getContext());
        final EditText editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Applied before the last-row setup below, which replaces the input type to allow a
        // decimal point.
        CommonUtils.setDecimalFilterWithMax(editText,2,11);
        // The last position is always the custom-amount row, so a list of four models shows three
        // preset tiles and one input field.
        if (position == getList().size() - 1) {
            editText.setPadding(0, DensityUtils.dip2px(getContext(),12.0F), 0, DensityUtils.dip2px(getContext(),12.0F));
            editText.setGravity(Gravity.CENTER);
            editText.setTextSize(12);
            editText.setMaxLines(1);
            editText.setId(R.id.et_urrl_other_num);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setHint(getContext().getString(R.string.exchange_other_num_hint));
            editText.setHintTextColor(ContextCompat.getColor(getContext(),R.color.frameColor));
            editText.setTextColor(ContextCompat.getColor(getContext(),R.color.frameColor));
            editText.setBackgroundResource(R.drawable.exchange_other_count_selecter);
            holder.countLinearLayout.addView(editText);
            // The stored amount is restored before the text watcher is attached, so filling the
            // field here does not report a change back to the listener.
            editText.setText(model.getRecharge_amount());
            editText.setOnFocusChangeListener(new MyFocusChangeListener());
            editText.addTextChangedListener(new MyTextWatcher(position));
        } else {
            textView.setPadding(0, DensityUtils.dip2px(getContext(),12.0F), 0, DensityUtils.dip2px(getContext(),12.0F));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            // Selected tiles use white text on the selected background; the others use the frame
            // color on the default background.
            if (model.isSelect()) {
                textView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                textView.setBackgroundResource(R.drawable.exchange_count_select_background);
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(),R.color.frameColor));
                textView.setBackgroundResource(R.drawable.exchange_other_count_selecter);
            }
            holder.countLinearLayout.addView(textView);
            // Preset tiles show the amount followed by the currency string resource.
            textView.setText(model.getRecharge_amount() + getContext().getString(R.string.yuan));
        }
        // When the caller's position equals the last index, the edit field takes focus and the
        // cursor moves past the existing text; otherwise focus is cleared.
        if (getList().size() - 1 == mPosition) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        } else {
            editText.clearFocus();
        }
        return convertView;
    }

    private class MyFocusChangeListener implements android.view.View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (focusListener != null) {
                focusListener.onFocusChanged(v, hasFocus);
            }
        }
    }

    public interface OnFocusChangedListener {
        void onFocusChanged(View view, boolean focus);
    }

    public interface OnRewardOtherListener {
        /**
         * type carries the row position of the edited field, and amount its full current text.
         */
        void rewardAmount(int type, String amount);
    }

    private class MyTextWatcher implements TextWatcher {

        private int position;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Called after every edit, so the listener receives the whole text each time, including an
         * empty string when the field is cleared.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.rewardAmount(position, s.toString());
            }
        }

    }

    /**
     * Only stored here; getView reads it on its next pass.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    private class ViewHolder {
        LinearLayout countLinearLayout;
    }

    /**
     * Holds the fully qualified class name.
     */
    public static final String tag = UserRechargeCountAdapter.class.getName();
}
