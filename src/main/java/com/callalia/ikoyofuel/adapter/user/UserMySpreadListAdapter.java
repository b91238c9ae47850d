/*
 * Binds each promoted user to a reused row with a head image, a nickname and a line that joins a
 * string resource to the registration time. Rows are inflated once and their child views cached in
 * a ViewHolder kept as the view's tag.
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
import com.callalia.ikoyofuel.model.user.UserMySpreadModel;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

/**
 * Description:用户推广列表的适配器
 */
public class UserMySpreadListAdapter extends HHBaseAdapter<UserMySpreadModel> {

    public UserMySpreadListAdapter(Context context, List<UserMySpreadModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_my_spread, null);
            holder.headImageView = ViewFinder.findView(convertView, R.id.iv_um_spread_head);
            holder.nickTextView = ViewFinder.findView(convertView, R.id.tv_um_spread_nick);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.tv_um_spread_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserMySpreadModel model = getList().get(position);
        // The default head drawable is passed to ImageLoader as the placeholder for this image.
        ImageLoader.getInstance().loadImageWithTransform(getContext(), R.drawable.user_default_head, model.getHead_img(), holder.headImageView);
        holder.nickTextView.setText(model.getNick_name());
        // Plain concatenation with no separator, so any spacing between label and time must come
        // from the string resource.
        String time = getContext().getString(R.string.login_name) + model.getRegist_time();
        holder.timeTextView.setText(time);
        return convertView;
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView nickTextView, timeTextView;
    }
}
