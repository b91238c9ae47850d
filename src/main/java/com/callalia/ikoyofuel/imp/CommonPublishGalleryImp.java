/*
 * Exposes an image id and its image path, both as strings.
 */
package com.callalia.ikoyofuel.imp;

public interface CommonPublishGalleryImp {
	public String getImgId();
	public String getImgPath();
}
