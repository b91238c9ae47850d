/*
 * Holds app-wide static settings: a shared, mutable map of default load-view info that other code
 * fills, and a picture directory path fixed once when the class loads.
 */
package com.albetia.hhbaseutils.constants;

import android.os.Environment;

import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    static {
        /**
         * 文件分享的路径
         */
        String sharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/share/";

        /**
         * 网络图片存放的路径
         */
        String imageCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/image/";
    }


    /**
     * 缺省页面信息
     */
    public static final Map<HHLoadState, HHLoadViewInfo> loadViewInfos = new HashMap<HHLoadState, HHLoadViewInfo>();


	/**
	 * 定义全局图片目录
	 */
	public static final String picturePath = getPicturePath();
	/**
	 * picturePath keeps the value from class load, while calling this again re-checks whether
	 * storage is mounted.
	 */
	public static String getPicturePath() {
		if(PhotoUtils.isExternalStorageMounted()){
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/AcmeApp/";
		}else{
			// Used when external storage isn't mounted: a fixed path under the app's private data
			// directory.
			return "/data/data/" + "com.example.acme"
					+ "/Pictures/";
		}
	}
}
