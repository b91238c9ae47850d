/*
 * Lets the back key walk the web history first. onBackPressed searches the base view for a WebView
 * on each press and falls back to the default behaviour only when none is found or it has no page
 * to go back to.
 */
package com.albetia.hhbaseutils.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 网页页面的基类：子类在initView中提供含WebView的布局；返回键先在网页中后退
 */
public abstract class HHBaseWebActivity extends HHBaseDataActivity {

    @Override
    public void onBackPressed() {
        WebView webView = findWebView(getBaseView());
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Searches depth-first in child order and returns the first WebView met; a null view matches
     * neither check and yields null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView webView = findWebView(group.getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }
}
