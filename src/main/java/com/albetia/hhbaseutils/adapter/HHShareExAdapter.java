/*
 * Binds each share option to a row: getView takes the item at the position, inflates a new row,
 * and shows the item's string resource as the label with its drawable resource drawn above it.
 */
package com.albetia.hhbaseutils.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.model.HHShareItemInfo;

import java.util.List;

public class HHShareExAdapter extends HHBaseAdapter<HHShareItemInfo>
{

	public HHShareExAdapter(Context context, List<HHShareItemInfo> dataList) {
		super(context, dataList);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HHShareItemInfo info = getList().get(position);
		// A new row is inflated on every call and convertView is never reused, which is why the
		// ViewHolder lint warning is suppressed.
		convertView = View.inflate(getContext(), R.layout.hh_item_window_share, null);
		TextView typeTextView = ViewFinder.findView(convertView, R.id.tv_share_type);
		typeTextView.setCompoundDrawablesWithIntrinsicBounds(0, info.getDrawableID(), 0, 0);
		typeTextView.setText(info.getNameID());
		return convertView;
	}

}
