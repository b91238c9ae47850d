/*
 * Loads the same image URL from the test server through Glide twice, once with each of two
 * RoundedCornerTransformation instances with different radii, and checks that the second load does
 * not return the bitmap produced by the first. load requests a fixed 120 by 80 target,
 * centre-crops the image, applies the given cut, and then polls until the callback has filled its
 * one-slot array.
 */
package com.callalia.ikoyofuel.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callalia.ikoyofuel.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's rounded-corner cut as Glide runs it: Glide keys the pictures it keeps by the cut's id. */
public class RoundedCornerTransformationTest extends AppTestCase {

    @Test
    public void cutsOfTwoRadiiAreKeptApart() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        BitmapTransformation small = new RoundedCornerTransformation(context);
        // The one-argument constructor uses the class's default radius; the two-argument one is
        // given 12.
        BitmapTransformation large = new RoundedCornerTransformation(context, 12);
        String url = server.baseUrl() + "img/goods1.png";

        Bitmap smallCut = load(context, url, small);
        Bitmap largeCut = load(context, url, large);

        assertNotNull(smallCut);
        // assertNotSame compares references, so the test passes whenever the second load hands
        // back a different Bitmap object than the first.
        assertNotSame("the 12 dp cut is the 4 dp one's kept picture", smallCut, largeCut);
    }

    private Bitmap load(Context context, String url, BitmapTransformation cut) throws InterruptedException {
        // A one-element array lets the anonymous target store the bitmap, because a local variable
        // it captures must be effectively final.
        final Bitmap[] got = new Bitmap[1];
        Glide.with(context).load(url).asBitmap().transform(new CenterCrop(context), cut).into(new SimpleTarget<Bitmap>(120, 80) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                got[0] = bitmap;
            }
        });
        // Waits at most 100 rounds of 50 ms, about five seconds, calling idle() each round; if the
        // callback never fires, null is returned.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return got[0];
    }
}
