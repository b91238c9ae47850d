/*
 * Shows the second level of address choices as fixed-height rows of region names taken from
 * HHBaseAdapter's list. Entries whose IsChoosed value is "1" get the green background and the text
 * color from the literal color id, while the rest get gray text on white. Each new row stores a
 * holder in its tag for reuse, and both color branches run on every bind so a reused row loses any
 * highlight from its earlier position.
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
 * 选择地址第二级列表adapter
 */
public class GcChooseAddressSecondAdapter extends HHBaseAdapter<GcChooseAddressModel> {

	public GcChooseAddressSecondAdapter(Context context, List<GcChooseAddressModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_gc_choose_address, null);
			holder.textView = ViewFinder.findView(convertView, R.id.tv_gc_item_address);
			// The row height is fixed in code at 40 dp through DensityUtils.dip2px, whatever the
			// inflated layout says, and padding is zeroed to match.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40));
			holder.textView.setLayoutParams(layoutParams);
			holder.textView.setPadding(0, 0, 0, 0);
			convertView.setTag(holder);
		} else {
			// The holder stored on first inflate is read back from the tag, so the lookup runs
			// only once per row.
			holder = (ViewHolder) convertView.getTag();
		}
		GcChooseAddressModel model = getList().get(position);
		holder.textView.setText(model.getRegion_name());
		// The constant-first comparison treats a null flag as not chosen rather than throwing.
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
	 * Holds the single TextView of a row for reuse.
	 */
	private class ViewHolder {
		TextView textView;
	}
}
