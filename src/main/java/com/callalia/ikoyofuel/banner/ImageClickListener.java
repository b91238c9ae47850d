/*
 * Forwards a tap on a banner page to CommonUtils.openImageBrowser, passing the whole image list
 * and the tapped position, so the list must follow the banner's page order.
 */
package com.callalia.ikoyofuel.banner;

import android.content.Context;
import android.view.View;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.util.ArrayList;

public class ImageClickListener  implements HHBannerView.OnItemClickListener {
	private Context context;
	private ArrayList<? extends HHSmallBigImageImp> images;
	
	/**
	 * The list is held by reference, not copied.
	 */
	public ImageClickListener(Context context,ArrayList<? extends HHSmallBigImageImp> images){
		this.context=context;
		this.images=images;
	}
	@Override
	public void onItemClick(View view, int position) {
		CommonUtils.openImageBrowser(context, images, position);
	}

}
