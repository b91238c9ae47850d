/*
 * Exposes an image id and big, source and thumbnail image strings.
 */
package com.callalia.ikoyofuel.imp;

public interface CommonGalleryImp {
	public String getImgId();

	public String getBigImg();

	public String getSourceImg();

	public String getThumbImg();
}
