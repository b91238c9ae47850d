/*
 * Builds the user-center rows, each showing a label and an icon taken from a UserCenterModel. Both
 * come from resources named by the model and not from loaded data. A holder stored in the view's
 * tag lets recycled rows skip the view lookups, so each call only rebinds the two values for its
 * position.
 */
package com.callalia.ikoyofuel.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserCenterModel;

import java.util.List;

/**
 * 用户中心adapter
 */
public class MainUserCenterAdapter extends HHBaseAdapter<UserCenterModel> {

	public MainUserCenterAdapter(Context context, List<UserCenterModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_center, null);
			holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_user_center_item_name);
			holder.imageView = ViewFinder.findView(convertView, R.id.iv_user_center_item);
			convertView.setTag(holder);
		} else {
			// A recycled row returns the holder created when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		UserCenterModel model = getList().get(position);
		holder.nameTextView.setText(model.getNameRes());
		// setImageResource takes a drawable resource id, so getImageRes supplies an id rather than
		// an image.
		holder.imageView.setImageResource(model.getImageRes());
		return convertView;
	}

	/**
	 * 用户中心 ViewHolder
	 */
	private class ViewHolder {
		TextView nameTextView;
		ImageView imageView;
	}
}
