/*
 * Exposes one gallery image through three image interfaces by mapping several getter names onto
 * the same four String fields. Only the snake_case setters change those fields, so every alias
 * reflects a setter call at once.
 */
package com.callalia.ikoyofuel.model.user;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;
import com.callalia.ikoyofuel.imp.CommonPublishGalleryImp;

/**
 * 个人中心相册列表信息
 * 
 * @param big_img
 *            大图 图像,
 * @param gallery_id
 *            相册编号 数字,
 * @param source_img
 *            原始图片 图像,
 * @param thumb_img
 *            缩略图 图像
 */
public class UserGalleryListModel implements HHSmallBigImageImp,
		CommonPublishGalleryImp, CommonGalleryImp {
	private String big_img;
	private String gallery_id;
	private String source_img;
	private String thumb_img;

	/**
	 * getBigImage, getBigImg and getBig_img all return big_img, so every interface is served the
	 * same value.
	 */
	@Override
	public String getBigImage() {
		return big_img;
	}
	@Override
	public String getBigImg() {
		return big_img;
	}

	public String getBig_img() {
		return big_img;
	}

	@Override
	public String getDefaultImage() {
		return thumb_img;
	}

	public String getGallery_id() {
		return gallery_id;
	}

	@Override
	public String getImgId() {
		return gallery_id;
	}

	/**
	 * Unlike getDefaultImage and getThumbImg, this reads thumb_img through getThumb_img. A
	 * subclass overriding getThumb_img therefore changes this path but not the other two.
	 */
	@Override
	public String getImgPath() {
		return getThumb_img();
	}

	@Override
	public String getSourceImg() {
		return source_img;
	}

	public String getSource_img() {
		return source_img;
	}

	@Override
	public String getThumbImg() {
		return thumb_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public void setGallery_id(String gallery_id) {
		this.gallery_id = gallery_id;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

}
