/*
 * Base fragment for pages that load data. When the view is created it attaches a LoadViewManager
 * and, unless the subclass reports its data ready at once, switches the page to the loading state.
 * Later changeLoadState calls are forwarded to that manager.
 */
package com.albetia.hhbaseutils.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.manager.LoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 各种加载界面的基类
 *
 */
public abstract class HHBaseDataFragment extends HHFragment implements HHLoadViewImp {

	private LoadViewManager loadViewManager;

	@Override
	public void changeLoadState(HHLoadState state) {
		loadViewManager.changeLoadState(state);
	}

	@Override
	public LoadViewManager getLoadViewManager() {
		return loadViewManager;
	}
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		loadViewManager = new LoadViewManager(HHBaseDataFragment.this, this);
		// A true result means initialization finished synchronously, so the loading state is
		// skipped.
		boolean isSync = initOnCreate();
		if (!isSync) {
			changeLoadState(HHLoadState.LOADING);
		}
		return rootView;
	}

}
