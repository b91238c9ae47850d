/*
 * Supplies banner pages for adverts: createView inflates the item layout and keeps its image view,
 * then onBind loads the advert's big image into that view with the default big image as
 * placeholder. createView must run before onBind, because the image view is only assigned there.
 */
package com.callalia.ikoyofuel.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;

public class AdvertViewHolder implements ViewHolder<CommonAdvertModel> {
	private ImageView  imageView;
	@Override
	public void onBind(Context context, int position, CommonAdvertModel data) {
		ImageLoader.getInstance().loadImage(context, R.drawable.default_big_img, data.getBig_img(), imageView);
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
		imageView = view.findViewById(R.id.id_iv_banner);
		return view;
	}
}
