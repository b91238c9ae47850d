/*
 * Lists invoice application records showing amount, tax number, state, time and, depending on
 * state, a not-pass reason link or a logistics number. getView reuses rows through a ViewHolder,
 * resets the optional parts to hidden, then reveals only those that the record's state needs. Taps
 * on the copy and reason views are sent, with the row position and the tapped view, to the
 * AdapterViewClickListener given to the constructor.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.AdapterViewClickListener;
import com.callalia.ikoyofuel.model.user.UserEditInvoiceListModel;

import java.util.List;

/**
 * 开发票的时候申请记录
 *
 */

public class UserEditInvoiceListAdapter extends HHBaseAdapter<UserEditInvoiceListModel> {
    /**
     * Supplied by the caller; may be null, in which case clicks are ignored.
     */
    private AdapterViewClickListener listener;

    public UserEditInvoiceListAdapter(Context context, List<UserEditInvoiceListModel> list, AdapterViewClickListener listener) {
        super(context, list);
        this.listener = listener;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_edit_invoice_record, null);
            holder.moneyTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_main);
            holder.typeTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_type);
            holder.numTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_num);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_time);
            holder.notPassReasonTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_not_pass_reason);
            holder.logisticsSnLayout = ViewFinder.findView(convertView, R.id.ll_item_user_edit_invoice_record_logistics_sn);
            holder.logisticsSnTextView = ViewFinder.findView(convertView, R.id.tv_item_user_edit_invoice_record_logistics_sn);
            holder.copyLogisticsSnTextView = ViewFinder.findView(convertView, R.id.user_edit_invoice_record_record_copy_lohistics_sn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserEditInvoiceListModel model = getList().get(position);
        // The amount is placed between two string resources; for an amount of "100" the text is
        // the invoice_money string, then 100, then the RMB string.
        holder.moneyTextView.setText(getContext().getString(R.string.invoice_money) + model.getAmount() + getContext().getString(R.string.RMB));
        holder.numTextView.setText(model.getTax_num());

//                结果状态:1待审核 2已通过 3未通过 4已发送
        holder.notPassReasonTextView.setVisibility(View.GONE);
        // Both optional parts are hidden first so a recycled row starts clean and the switch
        // re-shows only what the current state requires.
        holder.logisticsSnLayout.setVisibility(View.GONE);
        // state must be non-null for a String switch. A value outside "1" to "4" leaves
        // typeTextView with whatever text it showed before, and both optional parts stay hidden.
        switch (model.getState()) {
            case "1":
                holder.typeTextView.setText(getContext().getString(R.string.albetia_checking));
                break;
            case "2":
                holder.typeTextView.setText(getContext().getString(R.string.albetia_check_pass));
                break;
            case "3":
                holder.typeTextView.setText(getContext().getString(R.string.albetia_no_pass));
                // Only the not-pass state makes the reason view visible, so only its clicks can
                // reach the listener.
                holder.notPassReasonTextView.setVisibility(View.VISIBLE);
                break;
            case "4":
                holder.typeTextView.setText(getContext().getString(R.string.albetia_send));
                // The logistics number is written only in this state; in other states its
                // container is hidden, so its old text is not seen.
                holder.logisticsSnLayout.setVisibility(View.VISIBLE);
                holder.logisticsSnTextView.setText(model.getLogistics_sn());
                break;

        }
        holder.timeTextView.setText(model.getAdd_time());

        // Listeners are rebuilt on each bind so they carry the current position; the same class
        // serves both views and the receiver tells them apart by the View passed along.
        holder.copyLogisticsSnTextView.setOnClickListener(new MyClickListener(position));
        holder.notPassReasonTextView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        TextView moneyTextView;
        TextView typeTextView;
        TextView numTextView;
        TextView timeTextView;
        TextView notPassReasonTextView;
        LinearLayout logisticsSnLayout;
        TextView logisticsSnTextView;
        TextView copyLogisticsSnTextView;
    }

    /**
     * Holds the row position captured at bind time and forwards clicks to the adapter's listener.
     */
    private class MyClickListener implements View.OnClickListener {
        private int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.adapterViewClick(posi,v);
            }

        }
    }
}
