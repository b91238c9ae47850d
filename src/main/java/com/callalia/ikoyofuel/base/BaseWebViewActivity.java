/*
 * Shows a web page in a WebView whose URL and title come from the intent extras "url" and "title".
 * The page has JavaScript enabled, stays hidden while it loads, and fades in over 800 ms once
 * loading finishes.
 */
package com.callalia.ikoyofuel.base;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseWebActivity;
import com.callalia.ikoyofuel.R;

/**
 * 基类的webView
 */

public class BaseWebViewActivity extends HHBaseWebActivity {
    private WebView webView;
    private String title;
    private String url;

    @Override
    public boolean initOnCreate() {
        // Neither extra is checked, so a missing "url" reaches loadUrl as null.
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        setTopTitle(title);
        // The load state is set to SUCCESS at once, and again when the page finishes loading.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void initValues() {
        /**
         * webView显示的动画
         */
        final AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(800);
        alphaAnim.setFillAfter(true);

        // webView comes from initView, so this must run after initView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The view is hidden at first and shown only in onPageFinished, so a partly loaded page is
        // never visible.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                changeLoadState(HHLoadState.SUCCESS);
                webView.setVisibility(View.VISIBLE);
                // setFillAfter keeps the view fully opaque after the 800 ms fade from alpha 0 to 1
                // ends.
                webView.setAnimation(alphaAnim);
                alphaAnim.start();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.webview_layout, null);
        webView = findView(view, R.id.webview);
        return view;
    }
}
