/*
 * Renders saved addresses with receiver, phone, full address and a default marker, plus default,
 * edit and delete controls. The constructor fixes two things for the adapter's life: whether the
 * list is used for choosing, which hides the operation bar, and a click callback taken from the
 * Context when it implements AdapterClickListener. Each bind attaches fresh listeners that report
 * the row position and the tapped view to that callback.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

import java.util.List;

/**
 * 地址管理的listview的适配器，也可以用于地址选择
 *
 */

public class UserAddressListAdapter extends HHBaseAdapter<UserAddressListModel> {
    /**
     * Set once in the constructor; when true every inflated row has its operation bar hidden.
     */
    private boolean isChoose = false;
    /**
     * Stays null unless the Context passed in implements AdapterClickListener, in which case
     * clicks are silently dropped.
     */
    private AdapterClickListener listener;

    public UserAddressListAdapter(Context context, List<UserAddressListModel> list, boolean isChoose) {
        super(context, list);
        // The callback is taken from the Context rather than passed in, so the hosting screen must
        // itself implement AdapterClickListener to receive clicks.
        if (context instanceof AdapterClickListener) {
            listener = (AdapterClickListener) context;
        }
        this.isChoose = isChoose;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_address_list, null);
            holder = new ViewHolder();

            holder.addressTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_address);
            holder.operationLayout = ViewFinder.findView(convertView, R.id.ll_item_user_address_list_operation);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_name);
            holder.phoneTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_phone);
            holder.defaultTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_default);
            holder.editTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_edit);
            holder.delTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_list_delete);

            // Hiding is done only at inflation, which is enough because isChoose never changes, so
            // recycled rows already have the bar hidden.
            if (isChoose) {
                //如果是选择地址列表头得话，就得隐藏操作栏
                holder.operationLayout.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserAddressListModel model = getList().get(position);
        // is_default must be non-null because equals is called on it. Both branches set icon and
        // colour so a recycled row never keeps the other state's look.
        if (model.getIs_default().equals("1")) {//默认地址
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.address_check, 0, 0, 0);
            holder.defaultTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_518deb));
        } else {
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.address_uncheck, 0, 0, 0);
            holder.defaultTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_a3));
        }
        // The receiver string resource is used as a format pattern with the consignee as its
        // argument.
        holder.nameTextView.setText(String.format(getContext().getString(R.string.user_address_receiver), model.getConsignee()));
        holder.phoneTextView.setText(model.getTelphone());
        // The parts are joined with no separator; for example "A", "B", "C" and "12 Road" give
        // "ABC12 Road", and a null part appears as the text "null".
        String addressStr = model.getProvince_name() + model.getCity_name() + model.getDistrict_name() + model.getAddress();
        holder.addressTextView.setText(addressStr);

        // New listeners are created on each bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.defaultTextView.setOnClickListener(new onSingleItemClickListener(position));
        holder.editTextView.setOnClickListener(new onSingleItemClickListener(position));
        holder.delTextView.setOnClickListener(new onSingleItemClickListener(position));
        return convertView;
    }

    /**
     * Captures one row position; the same class serves the default, edit and delete views, and the
     * receiver tells them apart by the View passed along.
     */
    private class onSingleItemClickListener implements View.OnClickListener {
        private int position;

        public onSingleItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no callback available the click does nothing.
            if (listener != null) {
                listener.onAdapterClick(position, v);
            }
        }
    }


    private class ViewHolder {
        LinearLayout operationLayout;
        TextView addressTextView;
        TextView nameTextView;
        TextView phoneTextView;
        TextView defaultTextView;
        TextView editTextView;
        TextView delTextView;
    }

}
