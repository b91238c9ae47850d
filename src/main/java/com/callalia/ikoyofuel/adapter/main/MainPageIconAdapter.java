/*
 * Fills the home-page grid of shortcut icons. For each item it loads the image from the model's
 * home icon through ImageLoader at a size given by ImageSizeUtils and sets the icon name below it.
 * A message badge appears only when the item's icon id is "7" and the adapter-wide isHaveMsg flag
 * is true. Callers change that flag through setIsHaveMsg, and getView reads it at bind time.
 */
package com.callalia.ikoyofuel.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ImageSizeUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.main.MainPageIconModel;

import java.util.List;

/**
 * 主页面图标adapter
 */
public class MainPageIconAdapter extends HHBaseAdapter<MainPageIconModel> {
	/**
	 * 是否含有消息
	 */
	private boolean isHaveMsg = false;

	/**
	 * 设置是否含有消息
	 * 
	 * @param isHaveMsg
	 *            是否含有消息
	 */
	public void setIsHaveMsg(boolean isHaveMsg) {
		// This only stores the flag; rows already on screen keep their badge state until they are
		// bound again.
		this.isHaveMsg = isHaveMsg;
	}

	public MainPageIconAdapter(Context context, List<MainPageIconModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_main_page, null);
			holder = new ViewHolder();
			holder.iconImageView = ViewFinder.findView(convertView, R.id.iv_main_item_iocn);
			holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_main_item_name);
			holder.haveMsgImageView = ViewFinder.findView(convertView, R.id.iv_item_main_have_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MainPageIconModel model = getList().get(position);
		// The same value is passed as width and height, so each icon is requested as a square of
		// that size.
		int in = ImageSizeUtils.getIconSize(getContext());
		ImageLoader.getInstance().loadImageSized(getContext(), R.drawable.empty_image, model.getHome_icon(), holder.iconImageView, in, in);
		holder.nameTextView.setText(model.getIcon_name());
		// 图标id为7且有消息时显示消息标记
		if ("7".equals(model.getIcon_id()) && isHaveMsg) {
			// INVISIBLE rather than GONE keeps the badge's space, so the icon and name do not
			// shift as it toggles. The else branch must also run for recycled rows that showed the
			// badge before.
			holder.haveMsgImageView.setVisibility(View.VISIBLE);
		} else {
			holder.haveMsgImageView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 主页的图标 ViewHolder
	 */
	private class ViewHolder {
		ImageView iconImageView;
		ImageView haveMsgImageView;
		TextView nameTextView;
	}
}
