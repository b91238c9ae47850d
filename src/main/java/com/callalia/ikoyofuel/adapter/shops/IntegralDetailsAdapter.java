/*
 * Lists point change records, showing for each one its change type name, time, description and
 * signed amount. Rows are inflated once and reused through a holder kept in the view's tag, and
 * the amount's colour is chosen from its first character.
 */
package com.callalia.ikoyofuel.adapter.shops;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.shops.PointChangeRecordModel;

import java.util.List;

/**
 * 积分明细adapter
 */

public class IntegralDetailsAdapter extends HHBaseAdapter<PointChangeRecordModel> {

    public IntegralDetailsAdapter(Context context, List<PointChangeRecordModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.integral_item, null);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.textView_integral_item_gopds_name);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.textView_integral_item_time);
            holder.descTextView = ViewFinder.findView(convertView, R.id.textView_integral_item_desc);
            holder.feesTextView = ViewFinder.findView(convertView, R.id.textView_integral_item_fees);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PointChangeRecordModel model = getList().get(position);

        holder.nameTextView.setText(model.getChange_type_name());
        // Time, description and amount are shown exactly as the model returns them, with no
        // parsing or formatting here.
        holder.timeTextView.setText(model.getAdd_time());
        holder.descTextView.setText(model.getLog_desc());
        holder.feesTextView.setText(model.getAccount_change_fees());

        // The amount must be non-empty, because substring(0,1) needs one character. A leading "+",
        // as in "+20", gives blue_190, and any other first character, such as the "-" in "-20",
        // gives red_232. Both branches set the colour, so reused rows never keep the previous one.
        if ("+".equals(model.getAccount_change_fees().substring(0,1))){
            holder.feesTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_190));
        }else {
            holder.feesTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.red_232));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView nameTextView;
        TextView timeTextView;
        TextView descTextView;
        TextView feesTextView;
    }

}
