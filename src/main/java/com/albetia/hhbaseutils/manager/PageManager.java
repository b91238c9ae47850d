/*
 * Fills a page's top layout according to the chosen TopViewType and keeps the resulting top view
 * manager for later lookup. Only DEFAULT produces a manager: a new TitleBarViewManager styled from
 * the shared topViewInfo. NONE leaves the layout empty.
 */
package com.albetia.hhbaseutils.manager;

import android.app.Activity;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.model.HHTopViewInfo;

/**
 * 页面的顶部管理：按TopViewType在页面的顶部布局中放入标题栏
 */
public class PageManager {
    /**
     * 标题栏样式，对所有页面生效(Application中设置)
     */
    public static final HHTopViewInfo topViewInfo = new HHTopViewInfo();

    public enum TopViewType {
        /**
         * 默认标题栏：返回、标题、右侧按钮
         */
        DEFAULT,
        /**
         * 没有标题栏
         */
        NONE
    }

    private final Activity activity;
    private final LinearLayout topLayout;
    /**
     * Null before setTopViewType is called and after it is called with NONE.
     */
    private HHTopViewManagerImp topViewManager;

    /**
     * 页面的顶部布局是activity中的hh_ll_base_top
     */
    public PageManager(Activity activity) {
        this(activity, ViewFinder.<LinearLayout>findActivityView(activity, R.id.hh_ll_base_top));
    }

    public PageManager(Activity activity, LinearLayout topLayout) {
        this.activity = activity;
        this.topLayout = topLayout;
    }

    public void setTopViewType(TopViewType type) {
        // Cleared first, so switching type, or setting DEFAULT twice, never stacks two bars.
        topLayout.removeAllViews();
        if (type == TopViewType.DEFAULT) {
            // A fresh bar is built on each call, so styling done on the previous manager is lost.
            topViewManager = new TitleBarViewManager(activity);
            topLayout.addView(topViewManager.getTopView());
        } else {
            topViewManager = null;
        }
    }

    public HHTopViewManagerImp getTopViewManager() {
        return topViewManager;
    }
}
