/*
 * Shows a web page in a WebView with JavaScript enabled, and can optionally show a confirm button.
 * The page address comes straight from the "url" extra, or, when that is empty, from the server by
 * "helper_id": a mark of "2" uses the system-tips request and its "tips" field, and any other mark
 * uses the help-detail request and its "detail_url" field. The page can call finishActivity
 * through the "pay" JavaScript object to return RESULT_OK.
 */
package com.callalia.ikoyofuel.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseWebActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewHelperActivity extends HHBaseWebActivity {
    private WebView webView;
    private TextView confirmButton;
    private String url;//网页地址
    private String helperId;

    /**
     * Defaults to "1" when the intent carries no mark; only "2" selects the system-tips source.
     */
    private String mark = "1"; //标记
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_webview_h5_show, null);
        webView = findView(view, R.id.wv_webview_h5_show);
        confirmButton = view.findViewById(R.id.btn_webview_h5_show_confirm);
        return view;
    }

    @Override
    public void initValues() {
        boolean isNeedSureButton = getIntent().getBooleanExtra("is_need_sure_button", false);
        confirmButton.setVisibility((isNeedSureButton) ? View.VISIBLE : View.GONE);
        setupWebView();
    }

    @Override
    public void initListeners() {}

    @Override
    public boolean initOnCreate() {
        // With a url extra the state is set to success at once and true is returned; otherwise
        // mark and helperId are stored and false is returned.
        setTopTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            changeLoadState(HHLoadState.SUCCESS);
        } else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("mark"))) {
                mark = getIntent().getStringExtra("mark");
            }
            helperId = getIntent().getStringExtra("helper_id");
            return false;
        }
        return true;
    }

    @Override
    public void onPageLoad() {
        loadHelperDetail();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message first dismisses any dialog MessageHelper is showing, whatever its
        // what value.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 100:
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
            // what 0 is the detail-load result: only code 100 counts as success, and every other
            // code, -1 included, shows the failed state.
            case 0:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            // what 1 toasts the message, reports RESULT_OK and closes the page.
            case 1:
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 加载
     * 帮助中心详情
     */
    private void loadHelperDetail() {
        // helper_id is read again here, so this method does not depend on initOnCreate having
        // stored it.
        helperId = getIntent().getStringExtra("helper_id");
        new Thread(() -> {
            String result;
            if("2".equals(mark)){
                result = ApiRequests.getSystemTips(helperId);
            }else {
                result = ApiRequests.getUserHelpDetail(helperId);
            }
            int code = JsonUtils.getCode(result);
            // url is assigned on the worker thread and only on code 100; any other code leaves its
            // previous value.
            if (code == 100) {
                if("2".equals(mark)){
                    url = JsonUtils.getNestedDecodedString(result,"result","tips");
                }else{
                    url = JsonUtils.getNestedDecodedString(result, "result", "detail_url");
                }
            }
            Message msg = obtainMessage2();
            msg.what = 0;
            msg.arg1 = code;
            sendHandlerMessage(msg);
        }).start();
    }


    /**
     * 加载webView数据
     */
    private void setupWebView() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(800);
        animation.setFillAfter(true);
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        // Exposes this activity to page scripts as "pay"; only methods marked
        // @JavascriptInterface, here finishActivity, can be called from them.
        webView.addJavascriptInterface(this, "pay");
        // Loads whatever url holds at the moment this runs; the view stays invisible until
        // onPageFinished fades it in over 800 ms.
        webView.loadUrl(url);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // setFillAfter keeps the view fully opaque after the fade instead of snapping back
                // to transparent.
                changeLoadState(HHLoadState.SUCCESS);
                webView.setVisibility(View.VISIBLE);
                webView.setAnimation(animation);
                animation.start();
            }
        });
    }

    @JavascriptInterface
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }
}
