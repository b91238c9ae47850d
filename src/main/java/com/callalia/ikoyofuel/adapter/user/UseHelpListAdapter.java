/*
 * Binds each UseHelpListModel to a row of item_use_help_list that shows its helper title. A row is
 * inflated and its TextView cached in a ViewHolder tag only when no recycled view is offered;
 * otherwise the tag is read back and only the text changes.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UseHelpListModel;

import java.util.List;

/**
 * 使用帮助的每个item
 */

public class UseHelpListAdapter extends HHBaseAdapter<UseHelpListModel> {

    public UseHelpListAdapter(Context context, List<UseHelpListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_use_help_list, null);
            holder = new ViewHolder();
            holder.textView = ViewFinder.findView(convertView, R.id.tv_item_use_help_list_question);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UseHelpListModel model = getList().get(position);
        // The text is set on every call because a recycled row still shows the title of the item
        // it held before.
        holder.textView.setText(model.getHelper_title());
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }

}
