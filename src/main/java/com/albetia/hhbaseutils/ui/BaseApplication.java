/*
 * Gives apps a common startup hook: onCreate wraps the subclass's main color and default load-view
 * info in an HHApplicationInfo, then merges that info into the shared AppConfig map.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Application;

import com.albetia.hhbaseutils.constants.AppConfig;
import com.albetia.hhbaseutils.model.HHApplicationInfo;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;

import java.util.Map;

/**
 * Application 公用抽象类
 */
public abstract class BaseApplication extends Application{

	/**
	 * Null until onCreate runs.
	 */
	private HHApplicationInfo appInfo;
	
	public HHApplicationInfo getAppInfo() {
		return appInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Delegates back to this instance, so subclasses supply the values through the abstract
		// getters.
		appInfo = new HHApplicationInfo() {
			
			@Override
			public int getMainColor() {
				return BaseApplication.this.getMainColor();
			}
			
			@Override
			public void setAppLoadViewInfo() {
				Map<HHLoadState, HHLoadViewInfo> map = getLoadViewInfos();
				// A null or empty map leaves AppConfig untouched, and matching keys overwrite
				// existing entries.
				if (map != null && !map.isEmpty()) {
					AppConfig.loadViewInfos.putAll(map);
				}
			}
		};
		appInfo.setAppLoadViewInfo();
	}
	
	/**
	 * 获取主色调
	 * @return 主色调
	 */
	protected abstract int getMainColor();
	
	/**
	 * 获取缺省页面信息
	 * @return 缺省页面信息，可为空；用于设置App的整体缺省界面。
	 */
	protected abstract Map<HHLoadState, HHLoadViewInfo> getLoadViewInfos();
}
