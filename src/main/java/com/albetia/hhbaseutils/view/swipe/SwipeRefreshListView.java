/*
 * Subclass of HHRefreshListView that adds onRefreshComplete as another name for refreshComplete,
 * and resetState, which hides the header only when no refresh is running, so an active refresh
 * keeps its spinner.
 */
package com.albetia.hhbaseutils.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

/**
 * 列表页(HHBaseListViewActivity/HHBaseListViewFragement)用的下拉刷新ListView
 */
public class SwipeRefreshListView extends HHRefreshListView {

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    /**
     * 收起没有在刷新的下拉头部
     */
    public void resetState() {
        if (!isRefreshing()) {
            refreshComplete();
        }
    }
}
