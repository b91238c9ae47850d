/*
 * The states LoadViewManager switches between; only SUCCESS shows the page content.
 */
package com.albetia.hhbaseutils.model;

/**
 * 页面的加载状态
 */
public enum HHLoadState {
    LOADING, SUCCESS, FAILED, NODATA
}
