/*
 * Builds the rows of a POI keyword-search result list from PoiAddressModel items held by
 * HHBaseAdapter. Each row shows the detailed address on one line and the province, city and text
 * on another.
 */
package com.callalia.ikoyofuel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.PoiAddressModel;

import java.util.List;

/**
 * POI搜索地址结果适配器
 */

public class PoiKeywordSearchAdapter extends HHBaseAdapter<PoiAddressModel> {
    public PoiKeywordSearchAdapter(Context context, List<PoiAddressModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as its tag; a recycled row reads it back instead of
        // searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.layout_keyword_search_item, null);
            holder.addressTextView = ViewFinder.findView(convertView, R.id.tv_address);
            holder.contentTextView = ViewFinder.findView(convertView, R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiAddressModel poiAddressModel = getList().get(position);
        holder.addressTextView.setText(poiAddressModel.getDetailAddress());
        // The parts are joined with no separator, so "A", "B" and "C" show as "ABC". A null part
        // appears as the text "null", because that is how Java string concatenation treats null.
        holder.contentTextView.setText(poiAddressModel.getProvince() + poiAddressModel.getCity() + poiAddressModel.getText());
        return convertView;
    }

    private class ViewHolder {
        TextView addressTextView;
        TextView contentTextView;
    }
}
