/*
 * Builds one banner page for a gallery item. createView inflates the page and keeps its image view
 * in a field, then onBind loads the item's thumbnail into that view with a default placeholder.
 * createView must run before onBind, because onBind writes into the field that createView sets.
 */
package com.callalia.ikoyofuel.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.image.ImageLoader;

public class CommonGalleryBannerViewHolder implements ViewHolder<CommonGalleryImp> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_gallery_banner, null);
        mImageView = view.findViewById(R.id.iv_icgb_img);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CommonGalleryImp data) {
        ImageLoader.getInstance().loadImage(context, R.drawable.default_image_1, data.getThumbImg(), mImageView);
    }
}
