/*
 * Lists UserAddressAreaModel entries for area selection, one row showing each region name. Rows
 * are inflated once, their TextView is kept in a ViewHolder set as the tag, and every call rebinds
 * only the name from the item at the given position.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserAddressAreaModel;

import java.util.List;

/**
 * 选择地区的适配器
 *
 */

public class UserAddressChooseAreaAdapter extends HHBaseAdapter<UserAddressAreaModel> {

    public UserAddressChooseAreaAdapter(Context context, List<UserAddressAreaModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_address_choose_area, null);
            holder = new ViewHolder();
            holder.areaNameTextView = ViewFinder.findView(convertView, R.id.tv_item_user_address_choose_area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserAddressAreaModel model = getList().get(position);
        // The name is set on each call so a reused row never keeps the previous region's text.
        holder.areaNameTextView.setText(model.getRegion_name());
        return convertView;
    }

    private class ViewHolder {
        TextView areaNameTextView;
    }
}
