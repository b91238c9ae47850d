/*
 * Binds each system message to a reused row with an icon, a title cut to at most 20 characters
 * plus an ellipsis, the content, the time and an unread marker. The marker's visibility follows
 * the message state. Child views are cached in a ViewHolder stored as the row's tag.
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
import com.callalia.ikoyofuel.model.user.UserSystemMsgModel;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

/**
 * Description:系统消息列表
 */
public class UserSystemMsgListAdapter extends HHBaseAdapter<UserSystemMsgModel> {
    public UserSystemMsgListAdapter(Context context, List<UserSystemMsgModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_system_list, null);
            holder.imageView = ViewFinder.findView(convertView, R.id.iv_system_list_icon);
            holder.titleTextView = ViewFinder.findView(convertView, R.id.tv_system_list_title);
            holder.contentTextView = ViewFinder.findView(convertView, R.id.tv_system_list_content);
            holder.addTimeTextView = ViewFinder.findView(convertView, R.id.tv_system_list_time);
            holder.notRedImageView = ViewFinder.findView(convertView, R.id.iv_system_list_noread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserSystemMsgModel model = getList().get(position);
        ImageLoader.getInstance().loadImageWithTransform(getContext(), R.drawable.system_msg_default_icon, model.getType_img(), holder.imageView);
        // A title longer than 20 characters shows its first 20 followed by "...", so a
        // 25-character title shows 23 characters; a title of exactly 20 is shown unchanged. The
        // title must be non-null.
        if (model.getTitle().length() > 20) {
            holder.titleTextView.setText(model.getTitle().substring(0, 20) + "...");
        } else {
            holder.titleTextView.setText(model.getTitle());
        }
        holder.contentTextView.setText(model.getContent());
        holder.addTimeTextView.setText(model.getAdd_time());
        // State "2" hides the unread marker; any other value, including null, shows it. INVISIBLE
        // keeps the marker's space, so the row layout does not shift between read and unread
        // messages.
        if ("2".equals(model.getState())) {

            holder.notRedImageView.setVisibility(View.INVISIBLE);
        } else {
            // Both branches set visibility because a recycled row may carry the previous message's
            // setting.
            holder.notRedImageView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView, notRedImageView;
        TextView titleTextView, contentTextView, addTimeTextView;
    }

}
