/*
 * Wraps Glide to load a URL as a bitmap into an ImageView. The variants add center-crop plus
 * ImageTransformation, a fixed decode size, or center-crop plus rounded corners. Each loader
 * starts a request only on the main thread and silently does nothing elsewhere, and exceptions are
 * printed rather than rethrown. A defaultRes of zero or below falls back to the default big image
 * for both the placeholder and the error image. One lazily created instance is shared through
 * getInstance.
 */
package com.callalia.ikoyofuel.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.util.Util;
import com.callalia.ikoyofuel.R;

public class ImageLoader {
	private static ImageLoader instance;
	public static ImageLoader getInstance(){
		if(null==instance){
			instance=new ImageLoader();
		}
		return instance;
	}
	
	
	public void  loadImageWithTransform(Context context,int defaultRes,String imgUrl,ImageView imageView){
		try{
			if(Util.isOnMainThread()){
				// Glide applies the transformations in array order, so CenterCrop crops to the
				// target size before ImageTransformation receives the bitmap.
				Glide.with(context)
				.load(imgUrl)
					.asBitmap()
						.placeholder(defaultRes<=0?R.drawable.default_big_img:defaultRes)
							.error(defaultRes<=0?R.drawable.default_big_img:defaultRes)
								.transform(new BitmapTransformation[]{new CenterCrop(context),new ImageTransformation(context)})
									.into(imageView);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void  loadImage(Context context,int defaultRes,String imgUrl,ImageView imageView){
		try{
			if(Util.isOnMainThread()){
				Glide.with(context)
				.load(imgUrl)
					.asBitmap()
						.placeholder(defaultRes<=0?R.drawable.default_big_img:defaultRes)
							.error(defaultRes<=0?R.drawable.default_big_img:defaultRes)
									.into(imageView);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void  loadImageSized(Context context,int defaultRes,String imgUrl,ImageView imageView,int width, int height){
		try{
			if(Util.isOnMainThread()){
				// override fixes the decoded size at width by height pixels instead of the view's
				// measured size.
				Glide.with(context)
						.load(imgUrl)
						.asBitmap()
						.placeholder(defaultRes<=0?R.drawable.default_big_img:defaultRes)
						.error(defaultRes<=0?R.drawable.default_big_img:defaultRes)
						.override(width, height)
						.into(imageView);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public  void loadRoundedImage(Context context,int defaultRes,String imgUrl,ImageView imageView){
        try{
            if(Util.isOnMainThread()){
                // CenterCrop runs first, so the corners are rounded on the already cropped bitmap
                // at the view's size.
                Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .placeholder(defaultRes<=0?R.drawable.default_big_img:defaultRes)
                .error(defaultRes<=0?R.drawable.default_big_img:defaultRes)
                .transform(new BitmapTransformation[]{new CenterCrop(context),new RoundedCornerTransformation(context)})
                .into(imageView);
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	/**
	 * Pauses Glide's requests when called off the main thread.
	 */
	public void pauseRequests2(Context context) {
		if (Util.isOnBackgroundThread()) {
			Glide.with(context).pauseRequests();
		}
	}

	
}
