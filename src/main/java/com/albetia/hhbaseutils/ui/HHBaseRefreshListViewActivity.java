package com.albetia.hhbaseutils.ui;

/**
 * Paged list screen with pull-to-refresh: HHBaseListViewActivity, whose SwipeRefreshListView is an
 * HHRefreshListView.
 */
public abstract class HHBaseRefreshListViewActivity<T> extends HHBaseListViewActivity<T> {
}
