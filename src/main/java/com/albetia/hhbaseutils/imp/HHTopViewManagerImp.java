package com.albetia.hhbaseutils.imp;

import android.view.View;

/**
 * 页面顶部视图的管理器
 */
public interface HHTopViewManagerImp {

    /**
     * @return 放到页面顶部的View
     */
    View getTopView();
}
