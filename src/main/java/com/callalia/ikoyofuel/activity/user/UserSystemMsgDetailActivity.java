/*
 * Shows a system message's detail page: it fetches the message for the "system_id" extra, reads
 * result.link_url, and loads that URL into a WebView. The base activity calls onPageLoad, which
 * starts loadDetail. processHandlerMsg maps the response code to a load state, and the WebView
 * stays hidden until its page finishes and then fades in.
 */
package com.callalia.ikoyofuel.activity.user;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 系统消息详情界面
 */
public class UserSystemMsgDetailActivity extends HHBaseDataActivity{
	private WebView webView;

	/**
	 * 获取数据
	 */
	private void loadDetail(){
		final String userId = UserPrefs.getUserId(getPageContext());
		// The extra is passed to the request exactly as read, even when it is absent.
		final String systemId = getIntent().getStringExtra("system_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ApiRequests.getSystemInfo(userId,systemId);
				// The link is read before the code is checked, but it is used only when the code
				// is 100.
				String linkUrl = JsonUtils.getNestedDecodedString(json,"result","link_url");
				int code = JsonUtils.getCode(json);
				// arg1 carries the response code and obj the link, both read in processHandlerMsg.
				Message m = obtainMessage2();
				m.what = 0;
				m.arg1 = code;
				m.obj = linkUrl;
				sendHandlerMessage(m);
			}
		}).start();
	}

	private void loadWebContent(String url){
		// 设置动画，加载进去之后是一个从透明到不透明过度的过程
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(800);
		alphaAnimation.setFillAfter(true);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 加载内容项
		webView.loadUrl(url);
		// The view is hidden while the page loads, so a half-drawn page is never seen.
		webView.setVisibility(View.INVISIBLE);
		webView. setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				changeLoadState(HHLoadState.SUCCESS);
				// 加载完毕之后就让内容显示出来
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(alphaAnimation);
				alphaAnimation.start();
			}
		});
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.title_system_message_detail);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_system_msg_detail,null);
		webView = findView(view,R.id.webv_system_message);
		return view;
	}

	@Override
	public void onPageLoad() {
		loadDetail();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initValues() {

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
			case 0:
				switch (msg.arg1) {
					// Codes -1 and 100001 show the failed state, 100 loads the link, and any other
					// code shows the no-data state.
					case -1:
					case 100001:
						changeLoadState(HHLoadState.FAILED);
						break;
					case 100:
						// SUCCESS is set here and again in onPageFinished once the page has
						// rendered.
						changeLoadState(HHLoadState.SUCCESS);
						loadWebContent((String) msg.obj);
						break;
					default:
						changeLoadState(HHLoadState.NODATA);
						break;
				}
				break;
		}
	}
}
