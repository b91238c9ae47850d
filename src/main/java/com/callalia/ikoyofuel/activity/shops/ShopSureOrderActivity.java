/*
 * Shows the confirmation of a single-goods order and then submits it. onPageLoad starts
 * requestOrderConfirm, which calls the confirm API on a worker thread with the goods id, buy count
 * and spec ids from the Intent, stores the parsed reply in orderConfirm and posts message 0
 * carrying the reply code. bindOrderData then fills the address, goods and total views from that
 * shared object. A picked address comes back through onActivityResult request 10 and overwrites
 * orderConfirm's default address, which submitOrder sends to the add-order API. A successful
 * submit posts message 1, which opens order detail for a zero amount and PayActivity otherwise.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.PayActivity;
import com.callalia.ikoyofuel.activity.user.UserAddressListActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.shops.ShopGoodsOrderConfirmModel;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsInfoModel;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

/**
 * 确认订单页面
 */
public class ShopSureOrderActivity extends HHBaseDataActivity implements View.OnClickListener {

	// 添加地址
	private TextView addAddressText;
	// 收件人地址主布局
	private LinearLayout addressLayout;
	// 收件人姓名
	private TextView consigneeText;
	// 收件人手机号
	private TextView telephoneText;
	// 收件人地址详情
	private TextView addressDetailText;
	// 商品图
	private ImageView goodsImage;
	// 商品名称
	private TextView goodsNameText;
	// 商品规格名称
	private TextView firstSpecText;
	// 商品规格名称
	private TextView secondSpecText;
	// 商品价格
	private TextView priceText;
	// 商品个数
	private TextView countText;
	// 订单备注
	private EditText remarkEdit;
	// 汇总内容
	private TextView summaryText;
	// 实付款
	private TextView payAmountText;
	// 提交订单
	private TextView submitButton;

	// 实体类对象
	private ShopGoodsOrderConfirmModel orderConfirm;

	@Override
	public void initListeners() {
		// The add-address hint and the filled address block share one handler, so tapping either
		// opens the address picker.
		addAddressText.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.commit_order);
		return false;
	}

	@Override
	public void initValues() {
		// bindOrderData reads orderConfirm and its goods info, so it relies on requestOrderConfirm
		// having stored a parsed reply before this runs.
		bindOrderData();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_shop_sure_order, null);
		addAddressText = findView(view, R.id.tv_sso_add_address);
		addressLayout = findView(view, R.id.ll_sso_address);
		consigneeText = findView(view, R.id.tv_sso_consignee);
		telephoneText = findView(view, R.id.tv_sso_telephone);
		addressDetailText = findView(view, R.id.tv_sso_address_detail);
		goodsImage = findView(view, R.id.iv_sso_goods_image);
		goodsNameText = findView(view, R.id.tv_sso_goods_name);
		firstSpecText = findView(view, R.id.tv_sso_goods_first_spec);
		secondSpecText = findView(view, R.id.tv_sso_goods_second_spec);
		priceText = findView(view, R.id.tv_sso_goods_price);
		countText = findView(view, R.id.tv_sso_buy_count);
		remarkEdit = findView(view, R.id.et_sso_remark);
		summaryText = findView(view, R.id.tv_sso_consume_summary);
		payAmountText = findView(view, R.id.tv_sso_pay_amount);
		submitButton = findView(view, R.id.tv_sso_submit);
		return view;
	}

	/**
	 * 加载确认订单信息
	 */
	private void requestOrderConfirm() {
		// 获取用户id
		final String userId = UserPrefs.getUserId(getPageContext());
		// 获取商品id
		final String goodsId = getIntent().getStringExtra("goods_id");
		// 获取购买数量
		final String buyNum = getIntent().getStringExtra("buy_num");
		// 获取第一规格id
		final String firstSpecId = getIntent().getStringExtra("first_specification_value_id");
		// 获取第二规格id
		final String secondSpecId = getIntent().getStringExtra("second_specification_value_id");
		// The network call runs off the main thread, and its result reaches the UI only through
		// the handler message, so no view is touched here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 调用生成确认订单接口，获取确认订单对象字符串
				String json = ApiRequests.confirmOrder(userId, goodsId, buyNum, firstSpecId, secondSpecId);
				// orderConfirm is written on this worker thread and read on the main thread after
				// message 0 arrives; the code is read separately so a failed reply still reports
				// its status.
				orderConfirm = JsonParseUtils.parseNestedModel("code", "result", ShopGoodsOrderConfirmModel.class,
						json, true);
				// 返回状态码
				int code = JsonUtils.getCode(json);
				// 创建消息对象
				Message msg = obtainMessage2();
				// what 0 marks the initial load, and arg1 carries the reply code that
				// processHandlerMsg maps to a load state.
				msg.what = 0;
				msg.arg1 = code;
				// 发送消息
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// 首先要判断地址是否为空
		if (orderConfirm.getDefault_address_info() == null
				|| TextUtils.isEmpty(orderConfirm.getDefault_address_info().getId())) {
			// Submission stops before any request when no address id is set, whether it came from
			// the confirm reply or from the picker.
			MessageHelper.getInstance().showToastById(getPageContext(),
					R.string.please_choose_consignee_addresss);
			return;
		}
		// 订单备注
		final String remark = remarkEdit.getText().toString().trim();
		// 获取用户id
		final String userId = UserPrefs.getUserId(getPageContext());
		// 获取商品id
		final String goodsId = orderConfirm.getGoods_info().getGoods_id();
		// 获取购买数量
		final String buyNum = orderConfirm.getGoods_info().getBuy_num();
		// 获取第一规格id
		final String firstSpecId = orderConfirm.getGoods_info().getFirst_specification_value_id();
		// 获取第二规格id
		final String secondSpecId = orderConfirm.getGoods_info().getSecond_specification_value_id();
		// 获取地址id
		final String addressId = orderConfirm.getDefault_address_info().getId();

		// The non-cancelable progress dialog stays up until processHandlerMsg dismisses it when a
		// reply message arrives.
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(),
				R.string.handling_please_later, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 调用生成订单接口，获取订单信息字符串
				String json = ApiRequests.addOrder(userId, goodsId, buyNum, firstSpecId, secondSpecId, addressId, remark);
				// 获取返回参数
				int code = JsonUtils.getCode(json);
				String msg = JsonUtils.getJsonString(json, "msg");
				// 如果订单创建成功，就进入支付订单页面
				if (code == 100) {
					Bundle bundle = new Bundle();
					String order_sn = JsonUtils.getNestedDecodedString(json,
							"result", "order_sn");
					String order_id = JsonUtils.getNestedDecodedString(json,
							"result", "order_id");
					String need_pay_price = JsonUtils.getNestedDecodedString(
							json, "result", "need_pay_price");
					bundle.putString("hint", msg);
					bundle.putString("order_sn", order_sn);
					bundle.putString("order_id", order_id);
					// need_pay_price is stored under "money", the key processHandlerMsg checks to
					// choose between order detail and payment.
					bundle.putString("money", need_pay_price);
					Message msgs = getHandler().obtainMessage();
					msgs.what = 1;
					msgs.obj = bundle;
					sendHandlerMessage(msgs);
				} else {
					// Failure replies are handed to MessageUtils.postMessage with the code and the
					// server's msg text.
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();

	}

	/**
	 * 绑定列表数据
	 */
	private void bindOrderData() {
		// 设置收件人信息
		UserAddressListModel addressInfo = orderConfirm.getDefault_address_info();
		// A missing address object and an empty id both count as no address: the add hint shows
		// and the address block hides.
		if (addressInfo == null || TextUtils.isEmpty(addressInfo.getId())) {
			addAddressText.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
		} else {
			addressLayout.setVisibility(View.VISIBLE);
			addAddressText.setVisibility(View.GONE);
			consigneeText.setText(getString(R.string.name_colon)
					+ addressInfo.getConsignee());
			telephoneText.setText(addressInfo.getTelphone()); 
			addressDetailText.setText(getString(R.string.collection)
					+ addressInfo.getAddress_detail());
		}
		// 商品信息
		ShopsGoodsInfoModel goodsInfo = orderConfirm.getGoods_info();
		ImageLoader.getInstance().loadImage(getPageContext(),
				R.drawable.default_image, goodsInfo.getGoods_photo(),
				goodsImage);
		goodsNameText.setText(goodsInfo.getGoods_name());
		// Each spec line shows "name:value" only when both parts are non-empty, e.g. "Color:Red";
		// otherwise it is blanked, so a missing half never leaves a lone colon.
		if (TextUtils.isEmpty(goodsInfo.getFirst_specification_name())
				|| TextUtils.isEmpty(goodsInfo
						.getFirst_specification_value_name())) {
			firstSpecText.setText("");
		} else {
			firstSpecText.setText(goodsInfo.getFirst_specification_name() + ":"
					+ goodsInfo.getFirst_specification_value_name());
		}
		if (TextUtils.isEmpty(goodsInfo.getSecond_specification_name())
				|| TextUtils.isEmpty(goodsInfo
						.getSecond_specification_value_name())) {
			secondSpecText.setText("");
		} else {
			secondSpecText.setText(goodsInfo.getSecond_specification_name()
					+ ":" + goodsInfo.getSecond_specification_value_name());
		}
		// 商品价格
		priceText.setText(CommonUtils.formatCountAndAmount(getPageContext(),
				goodsInfo.getGoods_point(), goodsInfo.getGoods_price()));
		// 商品数量
		countText.setText("×" + goodsInfo.getBuy_num());
		// 计算汇总
		String summary = String.format(getString(R.string.sure_order_summary),
				goodsInfo.getBuy_num(), CommonUtils.formatCountAndAmount(
						getPageContext(), orderConfirm.getTotal_point(),
						orderConfirm.getTotal_price()));
		// The summary format string is parsed as HTML, so markup in the resource renders as styled
		// text.
		summaryText.setText(Html.fromHtml(summary));
		// 实际消费
		payAmountText.setText(String.format(
				getString(R.string.real_trade_amount_lbs),
				CommonUtils.formatCountAndAmount(getPageContext(),
						orderConfirm.getTotal_point(),
						orderConfirm.getTotal_price())));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker or payment, leave the page
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				// 地址回调
				if (data != null) {
					addressLayout.setVisibility(View.VISIBLE);
					addAddressText.setVisibility(View.GONE);
					// 创建地址实体类对象
					UserAddressListModel address = (UserAddressListModel) data.getSerializableExtra("model");
					// The picked values are copied onto the default address object, which submitOrder
					// reads for the address id; a reply without a default address gets a new one here.
					if (orderConfirm.getDefault_address_info() == null) {
						orderConfirm.setDefault_address_info(new UserAddressListModel());
					}
					orderConfirm.getDefault_address_info().setId(address.getId());
					orderConfirm.getDefault_address_info().setConsignee(address.getConsignee());
					orderConfirm.getDefault_address_info().setTelphone(address.getTelphone());
					orderConfirm.getDefault_address_info().setAddress(address.getAddress());
					// The detail line is a plain concatenation with no separators: province "A",
					// city "B", district "C" and address "D" give "ABCD". The street part is read
					// back from the object, so setAddress above must run first.
					orderConfirm.getDefault_address_info().setAddress_detail(
							address.getProvince_name()
									+ address.getCity_name()
									+ address.getDistrict_name()
									+ orderConfirm.getDefault_address_info().getAddress());
					consigneeText.setText(getString(R.string.name_colon) + orderConfirm.getDefault_address_info().getConsignee());
					telephoneText.setText(orderConfirm.getDefault_address_info().getTelphone());
					addressDetailText.setText(getString(R.string.collection) + orderConfirm.getDefault_address_info().getAddress_detail());
				}
				break;
			// 支付完成
			case 20:
				// Request 20 is the PayActivity launch; a RESULT_OK return from it closes this
				// confirmation page.
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加地址
		case R.id.tv_sso_add_address:
		case R.id.ll_sso_address:
			Intent addressIntent = new Intent();
			addressIntent.setClass(getPageContext(),
					UserAddressListActivity.class);
			addressIntent.putExtra("isChooseAddress", true);
			addressIntent.putExtra("type", "2");
			addressIntent.putExtra("key_id",
					orderConfirm.getGoods_info().getGoods_id());
			// Request code 10 routes the chosen address back into onActivityResult.
			startActivityForResult(addressIntent, 10);
			break;
		// 提交订单
		case R.id.tv_sso_submit:
			submitOrder();
			break;
		}
	}

	@Override
	public void onPageLoad() {
		requestOrderConfirm();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// 关闭对话框
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			// Load reply codes map to states: -1 gives FAILED, 100 gives SUCCESS and any other
			// code gives NODATA.
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case 100:
			// 加载失败
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				MessageHelper.getInstance().showToast(getPageContext(),
						getString(R.string.network_data_request_fail));
			}
			break;
		case 1:
			// 跳转的设置
			Bundle bundle = (Bundle) msg.obj;
			MessageHelper.getInstance().showToast(getPageContext(),
					bundle.getString("hint"));
			// 判断是否直接跳转都订单详情
			if (0.00f == NumberUtils.parseFloat(bundle.getString("money"), 0.00f)) {
				// 进入订单详情
				Intent intent = new Intent(getPageContext(),
						UserOrderDetailActivity.class);
				intent.putExtra("order_id", bundle.getString("order_id"));
				startActivity(intent);
			} else {
				// 跳转支付页面
				Intent payintent = new Intent(getPageContext(), PayActivity.class);
				// The same bundle, holding hint, order_sn, order_id and money, is forwarded to
				// PayActivity with mark "1" and from 1; request code 20 lets onActivityResult
				// close this page after payment.
				bundle.putString("mark", "1");
				bundle.putInt("from", 1);
				payintent.putExtra("bundle", bundle);
				startActivityForResult(payintent, 20);
			}
			break;
		}
	}

}
