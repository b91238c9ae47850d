/*
 * Wraps one image URL for the library's small/big image interface. getBigImage and getDefaultImage
 * both return that same URL, and the class is also Serializable.
 */
package com.callalia.ikoyofuel.second.customerservice;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

/**
 * 查看大图model
 */
public class LookBigPicModel implements HHSmallBigImageImp, Serializable {
	private String big_img;

	public LookBigPicModel(String bigImage) {
		big_img = bigImage;
	}

	@Override
	public String getBigImage() {
		return big_img;
	}

	public String getBig_img() {
		return big_img;
	}

	@Override
	public String getDefaultImage() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

}
