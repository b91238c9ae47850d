/*
 * Binds each receipt record to a reused row showing the order number, time, unit price, payer
 * login name and order total. Unit price and name are inserted into formatted string resources;
 * number, time and total are shown as received. Child views are found once at inflation and cached
 * in a ViewHolder tag.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserReceiptRecordModel;

import java.util.List;

/**
 * Description:用户收款记录列表
 */
public class UserReceiptRecordListAdapter extends HHBaseAdapter<UserReceiptRecordModel> {
    public UserReceiptRecordListAdapter(Context context, List<UserReceiptRecordModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_receipt_record_list, null);
            holder = new ViewHolder();
            holder.snTextView = ViewFinder.findView(convertView, R.id.tv_urrl_transaction_sn);
            holder.addTimeTextView = ViewFinder.findView(convertView, R.id.tv_urrl_add_time);
            holder.unitPriceTextView = ViewFinder.findView(convertView, R.id.tv_urrl_unit_price);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_urrl_name);
            holder.totalMoneyTextView = ViewFinder.findView(convertView, R.id.tv_urrl_total_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserReceiptRecordModel model = getList().get(position);
        holder.snTextView.setText(model.getOrder_sn());
        holder.addTimeTextView.setText(model.getAdd_time());
        // String.format fills the resource's placeholder with the unit price under the default
        // locale. The resource must hold a placeholder matching the value's type, or formatting
        // throws.
        String unitPrice = String.format(getContext().getString(R.string.transaction_unit_price),model.getStation_unit_price());
        holder.unitPriceTextView.setText(unitPrice);
        String name = String.format(getContext().getString(R.string.transaction_name),model.getLogin_name());
        holder.nameTextView.setText(name);
        // The total is the raw string from the model, with no currency symbol or formatting added
        // here.
        holder.totalMoneyTextView.setText(model.getOrder_amount());

        return convertView;
    }

    private class ViewHolder {
        TextView snTextView, addTimeTextView, unitPriceTextView, nameTextView, totalMoneyTextView;
    }

}
