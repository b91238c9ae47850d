/*
 * A Glide bitmap transformation that redraws the source into a same-sized ARGB_8888 bitmap through
 * a clamped bitmap shader, painting only a rounded rectangle. It reuses a pooled bitmap when one
 * is available. The corner radius is fixed in pixels at construction, and getId includes the
 * rounded radius, so Glide caches results for different radii separately.
 */
package com.callalia.ikoyofuel.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {
	private float radius = 0f;

	public RoundedCornerTransformation(Context context) {
		this(context, 4);
	}

	public RoundedCornerTransformation(Context context, int dp) {
		super(context);
		// The radius uses the system display density, not the context's. For example, the default
		// 4 dp at density 2.0 gives an 8 px radius.
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return roundCorners(pool, toTransform);
	}

	private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
		if (source == null)return null;

		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		return RoundedCornerTransformation.class.getName() + Math.round(radius);
	}
}
