/*
 * Adds load-state switching to the base screen. initContent creates the LoadViewManager. Tapping
 * the no-data view restarts loading. Unless initOnCreate returns true, the page enters the loading
 * state straight away.
 */
package com.albetia.hhbaseutils.ui;

import android.view.View;

import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.manager.LoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

public abstract class HHBaseDataActivity extends HHActivity implements HHLoadViewImp {
    /**
     * 页面切换管理器
     */
    private LoadViewManager loadViewManager;

    @Override
    public void changeLoadState(HHLoadState loadState) {
        // loadViewManager is null until initContent runs in onCreate, so calling this earlier
        // throws.
        loadViewManager.changeLoadState(loadState);
    }


    /**
     * 获取页面状态管理器
     */
    @Override
    public LoadViewManager getLoadViewManager() {
        return this.loadViewManager;
    }

    /**
     * 初始化loadViewManager
     */
    @Override
    protected void initContent() {
        super.initContent();
        loadViewManager = new LoadViewManager(this, this);
        // 设置点击事件
        getLoadViewManager().setStateClickListener(HHLoadState.NODATA, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the no-data view retries by switching back to the loading state.
                changeLoadState(HHLoadState.LOADING);
            }
        }, false);
        // 初始化页面切换initCreate为true时需要在子页面手动changeLoadState()
        boolean initCreate = initOnCreate();
        // When initOnCreate returns true, the subclass must call changeLoadState itself.
        if (!initCreate) {
            changeLoadState(HHLoadState.LOADING);
        }
    }

}
