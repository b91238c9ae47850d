/*
 * Binds each fuel purchase record to a reused row. Order number and time are shown as received,
 * while the payment method, order description and filling station name are each inserted into
 * their own formatted string resource. Child views are found once at inflation and kept in a
 * ViewHolder tag for reuse.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserTradeRecordFillModel;

import java.util.List;

/**
 * Description:加油交易记录
 */
public class UserTradeRecordFillingAdapter extends HHBaseAdapter<UserTradeRecordFillModel> {

    public UserTradeRecordFillingAdapter(Context context, List<UserTradeRecordFillModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_trade_record_filling, null);
            holder = new ViewHolder();
            holder.orderSnTextView = ViewFinder.findView(convertView, R.id.tv_utrf_order_sn);
            holder.addTimeTextView = ViewFinder.findView(convertView, R.id.tv_utrf_add_time);
            holder.payWayTextView = ViewFinder.findView(convertView, R.id.tv_utrf_pay_way);
            holder.moneyTextView = ViewFinder.findView(convertView, R.id.tv_utrf_money);
            holder.memoTextView = ViewFinder.findView(convertView, R.id.tv_utrf_memo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserTradeRecordFillModel model = getList().get(position);
        holder.orderSnTextView.setText(model.getOrder_sn());
        holder.addTimeTextView.setText(model.getAdd_time());
        // Each String.format call fills the resource's placeholder using the default locale. A
        // resource whose placeholder does not match the value's type makes formatting throw.
        String payway = String.format(getContext().getString(R.string.utr_filling_pay_way), model.getPay_type_name());
        holder.payWayTextView.setText(payway);
        // The money line is built from the order description field rather than a numeric amount,
        // so whatever text the model carries appears inside the template.
        String money = String.format(getContext().getString(R.string.utr_filling_money), model.getOrder_desc());
        holder.moneyTextView.setText(money);
        String memo = String.format(getContext().getString(R.string.utr_filling_memo), model.getFilling_station_name());
        holder.memoTextView.setText(memo);
        return convertView;
    }

    private class ViewHolder {
        TextView orderSnTextView, addTimeTextView, payWayTextView, moneyTextView, memoTextView;
    }
}
