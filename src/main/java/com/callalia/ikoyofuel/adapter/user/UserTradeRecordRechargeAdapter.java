/*
 * Binds each account balance change to a reused row with title, time, description and a signed,
 * colored amount. The is_income flag picks both the sign and the color of the amount.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserTradeRecordRechargeModel;

import java.util.List;

/**
 * Description:充值记录
 */
public class UserTradeRecordRechargeAdapter extends HHBaseAdapter<UserTradeRecordRechargeModel> {

    public UserTradeRecordRechargeAdapter(Context context, List<UserTradeRecordRechargeModel> list) {
        super(context, list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(getContext(), R.layout.item_user_trade_record_recharge, null);
            holder = new ViewHolder();
            holder.typeTextView = ViewFinder.findView(convertView, R.id.tv_utrr_type);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.tv_utrr_time);
            holder.descTextView = ViewFinder.findView(convertView, R.id.tv_utrr_desc);
            holder.moneyTextView = ViewFinder.findView(convertView, R.id.tv_utrr_money);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        UserTradeRecordRechargeModel model = getList().get(position);
        holder.timeTextView.setText(model.getAdd_time());
        holder.descTextView.setText(model.getLog_desc());
        holder.typeTextView.setText(model.getLog_title());
        String money;
        // Only "1" counts as income; any other value, including null, takes the expense branch.
        // Both branches set the color, since a recycled row keeps the previous one.
        if ("1".equals(model.getIs_income())) {
            holder.moneyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_defe));
            // Income always gets a leading "+", e.g. "50.00" shows as "+50.00".
            money = "+" + model.getAccount_change_fees();
            holder.moneyTextView.setText(money);
        } else {
            holder.moneyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.hint_text_color));
            money = model.getAccount_change_fees();
            // Expense amounts end up with exactly one minus sign: "30.00" becomes "-30.00" while
            // "-30.00" stays unchanged. The fee string must be non-null here.
            if (!money.startsWith("-")) {
                money = "-" + money;
            }
            holder.moneyTextView.setText(money);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView typeTextView, timeTextView, descTextView, moneyTextView;
    }
}
