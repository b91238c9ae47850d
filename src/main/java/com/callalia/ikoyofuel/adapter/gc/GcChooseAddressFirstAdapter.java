/*
 * Shows the first level of address choices as a list of region-name rows, each a fixed-height text
 * cell. A row whose model has an IsChoosed flag of "1" is drawn as selected, with the green
 * background and the text color from the literal color id; any other row is gray on white. Rows
 * are recycled through a holder kept in the view's tag, so each call only rebinds the text and
 * colors for its position.
 */
package com.callalia.ikoyofuel.adapter.gc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.gc.GcChooseAddressModel;

import java.util.List;

/**
 * 选择地址第一级列表adapter
 */
public class GcChooseAddressFirstAdapter extends HHBaseAdapter<GcChooseAddressModel> {

	public GcChooseAddressFirstAdapter(Context context, List<GcChooseAddressModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_gc_choose_address, null);
			holder.textView = ViewFinder.findView(convertView, R.id.tv_gc_item_address);
			// The height is set in code as 40 dp passed through DensityUtils.dip2px, replacing the
			// inflated layout's height, and padding is cleared so the text uses all of it.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40));
			holder.textView.setLayoutParams(layoutParams);
			holder.textView.setPadding(0, 0, 0, 0);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the view lookup above is
			// skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		GcChooseAddressModel model = getList().get(position);
		holder.textView.setText(model.getRegion_name());
		// Only the exact string "1" counts as chosen; null or any other value falls to the else
		// branch. Both branches set the text color and the background, because a recycled row
		// would otherwise keep the previous row's highlight.
		if ("1".equals(model.getIsChoosed())) {
			holder.textView.setTextColor(ContextCompat.getColor(getContext(), 2131099851));
			holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.title_green));
		} else {
			holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
			holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		}
		return convertView;
	}

	/**
	 * Caches the row's one TextView so that binding does not search the view again.
	 */
	private class ViewHolder {
		TextView textView;
	}
}
