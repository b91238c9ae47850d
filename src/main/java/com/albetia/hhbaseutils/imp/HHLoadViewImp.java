package com.albetia.hhbaseutils.imp;

import com.albetia.hhbaseutils.manager.LoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 有加载状态(加载中、成功、失败、无数据)的页面
 */
public interface HHLoadViewImp {

    void changeLoadState(HHLoadState state);

    LoadViewManager getLoadViewManager();

    /**
     * 在onCreate中初始化数据
     *
     * @return false时页面进入加载状态，true时由页面自己切换状态
     */
    boolean initOnCreate();

    /**
     * 进入加载状态时调用，在这里加载页面数据
     */
    void onPageLoad();
}
