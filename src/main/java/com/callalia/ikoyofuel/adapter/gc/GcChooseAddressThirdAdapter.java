/*
 * Shows the third level of address choices, one region name per row, using the same row layout as
 * the other levels. The selected state is read per item from IsChoosed, where only "1" selects,
 * and it picks between two color pairs: the green background with the text color from the literal
 * color id, or gray text on white. Rows are reused through a holder in the view's tag, and every
 * bind rewrites text, text color and background so recycled rows show only their current item.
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
 * 选择地址第三级列表adapter
 */
public class GcChooseAddressThirdAdapter extends HHBaseAdapter<GcChooseAddressModel> {

	public GcChooseAddressThirdAdapter(Context context, List<GcChooseAddressModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_gc_choose_address, null);
			holder.textView = ViewFinder.findView(convertView, R.id.tv_gc_item_address);
			// The height is set here to 40 dp through DensityUtils.dip2px, with padding cleared,
			// so it overrides the layout file.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40));
			holder.textView.setLayoutParams(layoutParams);
			holder.textView.setPadding(0, 0, 0, 0);
			convertView.setTag(holder);
		} else {
			// A reused row returns its holder from the tag and skips the lookup.
			holder = (ViewHolder) convertView.getTag();
		}
		GcChooseAddressModel model = getList().get(position);
		holder.textView.setText(model.getRegion_name());
		// Anything other than the exact string "1", including null, gives the unselected colors.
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
	 * Keeps the row's TextView found at inflate time.
	 */
	private class ViewHolder {
		TextView textView;
	}
}
