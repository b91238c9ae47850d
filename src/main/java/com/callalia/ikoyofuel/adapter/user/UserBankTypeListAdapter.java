/*
 * Lists bank types with an icon and name from each UserBankTypeInfo. Rows are inflated once and
 * cached through a ViewHolder tag; each bind asks the shared ImageLoader to put the bank icon into
 * the ImageView, with default_loading_view as the placeholder resource, and sets the type name.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.UserBankTypeInfo;

import java.util.List;

/**
 * 银行列表的适配器
 *
 */

public class UserBankTypeListAdapter extends HHBaseAdapter<UserBankTypeInfo> {

    public UserBankTypeListAdapter(Context context, List<UserBankTypeInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_bank_type_list, null);
            holder.iconImageView = ViewFinder.findView(convertView, R.id.iv_item_user_bank_type_list_icon);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_item_user_bank_type_list_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBankTypeInfo info = getList().get(position);
        // The image request is issued on every bind so a recycled row's ImageView is pointed at
        // the current item's icon.
        ImageLoader.getInstance().loadImage(getContext(), R.drawable.default_loading_view, info.getBank_icon(), holder.iconImageView);
        holder.nameTextView.setText(info.getBank_type_name());
        return convertView;
    }

    private class ViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
    }
}
