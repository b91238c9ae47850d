/*
 * Handles taps on banner pages by looking up the advert at the tapped position and acting on its
 * advert type: types "1" and "2" open the link URL and title in WebViewHelperActivity, and an
 * empty link shows a toast instead. The tapped position indexes the advert list directly, so that
 * list must stay in the same order as the banner's pages.
 */
package com.callalia.ikoyofuel.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.util.List;

public class AdvertClickListener implements HHBannerView.OnItemClickListener {
	private Context context;
	private int type=0;
	
	private List<? extends CommonGalleryImp> galleryImages;
	private List<CommonAdvertModel> adverts;
	
	/**
	 * The advert list is kept by reference, so later changes to that list change which advert a
	 * tap resolves to.
	 */
	public AdvertClickListener(Context context,List<CommonAdvertModel> adverts){
		this.context=context;
		this.adverts=adverts;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		if(1==type){
			CommonGalleryImp e = galleryImages.get(position);
			return;
		}
		CommonAdvertModel e=adverts.get(position);

		Log.i("jdoe", "type=="+e.getAdvert_type());
        // Type "0" and any unrecognised type do nothing, and a null advert type throws
        // NullPointerException, because switching on a null String does.
        switch (e.getAdvert_type()){
            case "0":
                break;

            // types 1 and 2 open the advert link in a web view
            case "1":
            case "2":
                if (!TextUtils.isEmpty(e.getLink_url())) {
                    Intent intent = new Intent(context, WebViewHelperActivity.class);
                    intent.putExtra("title", e.getAdvert_title());
                    intent.putExtra("url", e.getLink_url());
                    context.startActivity(intent);
                }else{
					MessageHelper.getInstance().showToast(context,"link url is empty");
                }
                break;
            default:
                break;
        }
    }

}
