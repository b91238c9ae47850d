/*
 * Shows one goods item chosen by the "goods_id" intent extra: a banner, the name, the price texts
 * and a WebView of its detail page. onPageLoad fetches the detail on a worker thread, and the
 * handler's what 0 case maps the reply code to a load state and binds the views. The parameter
 * button fetches parameters once and then reuses them in a bottom popup. The exchange and audit
 * buttons need a logged-in user. They fetch the user's points, after which the spec popup opens.
 * Its onChooseOk callback checks the points and opens ShopSureOrderActivity with the chosen
 * specification value ids.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.adapter.common.CommonGalleryBannerViewHolder;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.OnGoodsChooseOk;
import com.callalia.ikoyofuel.model.shops.GoodsDetailModel;
import com.callalia.ikoyofuel.model.shops.GoodsGalleryModel;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsParaModel;
import com.callalia.ikoyofuel.model.shops.SpecificationModel;
import com.callalia.ikoyofuel.model.shops.SpecificationValueModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.banner.ImageClickListener;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.popup.GoodsSpecPopup;
import com.callalia.ikoyofuel.popup.ShopsGoodsParaPopup;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;
import com.callalia.ikoyofuel.view.ItemWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends HHBaseDataActivity implements View.OnClickListener, OnGoodsChooseOk {

	private HHBannerView bannerView;

	private TextView nameText;

	private TextView pointPriceText;

	private TextView marketPriceText;

	private TextView pointsButton;

	private TextView specButton;

	private ItemWebView webView;

	private TextView auditButton;
	private TextView pointsText;

	/**
	 * Set on a worker thread only when the detail reply code is 100. The binding, parameter and
	 * choose paths all dereference it afterwards.
	 */
	private GoodsDetailModel goodsDetail;

	/**
	 * Created on the first what 10 message and reused, with this activity as its choose listener.
	 */
	private GoodsSpecPopup specDialog;

	/**
	 * Either the detail's gallery list or a one-item list holding a blank model, so the banner
	 * always has at least one page.
	 */
	private ArrayList<GoodsGalleryModel> galleryList;
	private List<ShopsGoodsParaModel> paramList;
	private ShopsGoodsParaPopup paramDialog;

	/**
	 * Set while a parameter request is running. During that time, later taps return early instead
	 * of starting another request.
	 */
	private boolean paramsLoading = false;

	/**
	 * Empty until loadUserPoints succeeds. onChooseOk parses it with a default of 0, so a missing
	 * value counts as zero points.
	 */
	private String userPoints = "";

	@Override
	public void initValues() {
	}

	@Override
	public void initListeners() {
		pointsButton.setOnClickListener(this);
		specButton.setOnClickListener(this);
		auditButton.setOnClickListener(this);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_goods_detail, null);
		bannerView = findView(view, R.id.banner);
		nameText = findView(view, R.id.tv_agd_name);
		pointPriceText = findView(view, R.id.tv_agd_points);
		marketPriceText = findView(view, R.id.tv_agd_market_price);
		pointsButton = findView(view, R.id.tv_agd_exchange_button);
		specButton = findView(view, R.id.tv_agd_para_button);
		webView = findView(view, R.id.wv_agd_content);
		pointsText = findView(view, R.id.tv_agd_user_points);
		auditButton = findView(view, R.id.tv_agd_audit_ok);
		return view;
	}

	@Override
	public boolean initOnCreate() {
		setTopTitle(getString(R.string.shops_goods_detail));
		return false;
	}

	@Override
	public void onPageLoad() {
		loadGoodsDetail();
	}

	private void loadGoodsDetail() {
		final String receive_user_id=UserPrefs.getUserId(getPageContext());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = ApiRequests.getGoodsDetail(receive_user_id,
						getIntent().getStringExtra("goods_id"));
				int code = JsonUtils.getCode(json);
				if (code == 100) {
					goodsDetail = JsonParseUtils.parseModel(
							GoodsDetailModel.class, json);
				}
				// The message is sent whatever the code, with the code in arg1, so the handler can
				// choose between success, failure and no-data states.
				Message msg = getHandler().obtainMessage();
				msg.what = 0;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void loadGoodsParams() {
		if(paramsLoading){
			return;
		}
		// After a successful load the flag stays set, but paramList is then non-null, so onClick
		// shows the cached list and does not call here again.
		paramsLoading = true;
		// The non-cancelable loading dialog is dismissed by processHandlerMsg, which dismisses on
		// every message it handles.
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(),
				R.string.loading,false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ApiRequests.getGoodsParameter(goodsDetail.getGoods_id());
				int code = JsonUtils.getCode(json);
				String msg = MessageUtils.parseMessage(json);
				if (code == 100) {
					// The parsed list is stored before the message is sent, so the popup built in
					// the handler reads the new data.
					paramList = JsonParseUtils.parseResultList("code", "result",
							ShopsGoodsParaModel.class, json, true);
					MessageUtils.sendMessage(getHandler(), 1, code, msg);
				} else {
					// Cleared only on failure, so a later tap can retry the request.
					paramsLoading = false;
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

	private void loadUserPoints() {
		final String receive_user_id=UserPrefs.getUserId(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ApiRequests.getUserPointAndCertInfo(receive_user_id);
				int code = JsonUtils.getCode(json);
				// A non-100 reply sends no message, so the spec popup simply does not open.
				if (code == 100) {
					userPoints = JsonUtils.getNestedDecodedString(json, "result", "user_points");
					String auditState = JsonUtils.getNestedDecodedString(json, "result", "audit_state");
					Message msg = getHandler().obtainMessage();
					msg.what = 10;
					msg.obj = auditState;
					sendHandlerMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Runs before the switch for every message, which closes the loading dialog from
		// loadGoodsParams whichever case follows.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			// Code 100 binds the data. Codes -1 and 100001 show the failed state, and any other
			// code is treated as no data.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				bindGoodsInfo();
				break;
			case -1:
			case 100001:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case 1:
			// The popup is built once and refilled with paramList each time it is shown.
			if (paramDialog == null) {
				paramDialog = new ShopsGoodsParaPopup(getPageContext());
			}
			paramDialog.updateParas(paramList);
			paramDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case 10:
				if (specDialog == null) {
					specDialog = new GoodsSpecPopup(getPageContext());
					specDialog.setChooseListener(this);
				}
				// The popup gets the current detail each time it opens, so its choices index into
				// the same specification lists that onChooseOk reads.
				specDialog.setGoodsDetail(goodsDetail);
				specDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	private void bindGoodsInfo() {
		setupBanner();
		nameText.setText(goodsDetail.getGoods_name());
		// The price text combines goods_point and member_price through
		// CommonUtils.formatCountAndAmount. The user-points text below reuses the same formatting.
		pointPriceText.setText(CommonUtils.formatCountAndAmount(getPageContext(), goodsDetail.getGoods_point(), goodsDetail.getMember_price()));
		marketPriceText.setText(String.format(getString(R.string.shops_oa_market_price), goodsDetail.getMark_price()));
		setupWebView();
		pointsText.setText(String.format(getString(R.string.points_tip_21),CommonUtils.formatCountAndAmount(getPageContext(), goodsDetail.getGoods_point(), goodsDetail.getMember_price())));
	}

	private void setupWebView() {
		webView.loadUrl(goodsDetail.getGoods_detail_url());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The mixed-content setting is applied only on API level 22 and above, because the check
		// is strictly greater than 21.
		if (Build.VERSION.SDK_INT > 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}
	
	private void setupBanner() {
		int width = ScreenUtils.getScreenWidth(getPageContext());
		// The banner is sized to four fifths of the screen width using integer math, multiplying
		// first. For example, a width of 1080 gives 1080 * 4 / 5 = 864.
		int height = width * 4 / 5;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		bannerView.setLayoutParams(params);
		
		// A null or empty gallery is replaced by one blank GoodsGalleryModel and gets no page
		// click listener. Only a real gallery is clickable.
		if (goodsDetail.getGoodsgallerylist() == null
				|| goodsDetail.getGoodsgallerylist().size() == 0) {
			galleryList = new ArrayList<>();
			GoodsGalleryModel model = new GoodsGalleryModel();
			galleryList.add(model);
		} else{
			galleryList = goodsDetail.getGoodsgallerylist();
			//点击监听
			bannerView.setBannerPageClickListener(new ImageClickListener(getPageContext(), galleryList));
		}

		// 滚动指示器
		bannerView.setIndicatorVisible(true);

		bannerView.setPages(galleryList, new HolderCreator() {						
			
			@Override
			public ViewHolder createHolder() {			
				return new CommonGalleryBannerViewHolder();
			}
		});
		// 开启自动回播
		bannerView.startAutoPlay();	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_agd_para_button:
			// The first tap only starts the load, and the handler shows the popup when it arrives.
			// Later taps show the cached list directly.
			if(paramList==null){
				loadGoodsParams();
				return;
			}
			if (paramDialog == null) {
				paramDialog = new ShopsGoodsParaPopup(getPageContext());
			}
			paramDialog.updateParas(paramList);
			paramDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_agd_exchange_button:
		case R.id.tv_agd_audit_ok:
			// A user who is not logged in is sent to the login screen, and the points request is
			// not started.
			if (!UserPrefs.isLoggedIn(getPageContext())) {
				startActivity(new Intent(getPageContext(), UserLoginActivity.class));
				return;
			}
			loadUserPoints();
			break;
		}
	}

	@Override
	public void onChooseOk(int count, int totalPoints, int firstIndex,
			int secondIndex) {
		// "0" is sent for a specification level with no choice, meaning an index of -1. The first
		// index reads specification 0 and the second reads specification 1.
		String firstId = "0";
		String secondId = "0";
		if (firstIndex > -1) {
			firstId = ((SpecificationValueModel) ((SpecificationModel) goodsDetail.getSpecification().get(0))
					.getSpecification_value_list().get(firstIndex)).getSpecification_value_id();
		}
		if (secondIndex > -1) {
			secondId = ((SpecificationValueModel) ((SpecificationModel) goodsDetail.getSpecification().get(1))
					.getSpecification_value_list().get(secondIndex)).getSpecification_value_id();
		}

		// The user's points are compared with the chosen total. For example, userPoints "120" with
		// totalPoints 150 shows the not-enough toast, and no order screen opens.
		if(totalPoints > NumberUtils.parseIntOrDefault(userPoints, 0)){
			MessageHelper.getInstance().showToast(getPageContext(),getString(R.string.points_not_enough));
			return;
		}
		Intent intent = new Intent(getPageContext(),
				ShopSureOrderActivity.class);
		intent.putExtra("goods_id", goodsDetail.getGoods_id());
		intent.putExtra("buy_num", count + "");
		intent.putExtra("first_specification_value_id", firstId);
		intent.putExtra("second_specification_value_id", secondId);
		startActivity(intent);
		// specDialog is non-null here because this callback is registered only on the popup
		// created in the handler's what 10 case.
		specDialog.dismiss();
	}
}
