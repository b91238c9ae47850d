/*
 * Shows a list of plain strings, one per item_text row. A holder kept in the view's tag lets
 * recycled rows skip the view lookup, so each call only rebinds the text for its position.
 */
package com.callalia.ikoyofuel.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;

import java.util.List;

/**
 * 文字adapter
 */
public class TextAdapter extends HHBaseAdapter<String> {


    public TextAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_text, null);
            holder.textView = ViewFinder.findView(convertView, R.id.tv_item);
            convertView.setTag(holder);
        } else {
            // Reused rows bring back the holder made when they were first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        String model = getList().get(position);
        // Each bind overwrites the text, so a recycled row never shows its earlier string.
        holder.textView.setText(model);
        return convertView;
    }

    /**
     * Keeps the single TextView of a row.
     */
    private class ViewHolder {
        TextView textView;
    }
}
