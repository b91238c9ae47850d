/*
 * Shows one shop order's details and lets the user act on it (pay, cancel, refund, confirm
 * receipt, delete, apply for after-sales). onPageLoad fetches the detail on a background thread
 * into orderDetail and posts the API code as message 0. initValues then fills the views from that
 * model, and refreshOrderStatus maps order_state to a status label and button labels. Clicks are
 * told apart by the button's current text. Each successful action posts a handler message that
 * updates order_state locally and re-runs refreshOrderStatus. resultChanged records that a change
 * happened so finishWithResult can report the new state to the caller.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.PayActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.OnApplyServiceListener;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsOrderDetailModel;
import com.callalia.ikoyofuel.model.shops.ShopsOrderGoodsListModel;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

/**
 * 订单详情
 */
public class UserOrderDetailActivity extends HHBaseDataActivity implements
		View.OnClickListener {

	private TextView orderNoView, orderStateView, consigneeView, telphoneView,
			addressDetailView, goodsNameView, firstSpecView, secondSpecView,
			goodsPriceView, goodsNumView, totalPriceView, addTimeView;
	private LinearLayout logisticsLayout, actionBarLayout,
			logisticsNumberLayout;
	private TextView logisticsCompanyView, logisticsNumberView;
	private ImageView goodsImageView;
	private TextView leftActionView, rightActionView;
	/**
	 * Written by the loader thread and read on the UI thread afterwards; its order_state is also
	 * changed in place after each successful action, so the screen is updated without reloading.
	 */
	private ShopsGoodsOrderDetailModel orderDetail;
	// 0没变化，1有变化
	private int resultChanged = 0;

	@Override
	public void initListeners() {
		// Both buttons share one listener, and onClick chooses the action from the text
		// refreshOrderStatus put on the button, not from which button was tapped.
		leftActionView.setOnClickListener(this);
		rightActionView.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.order_detail);
		// The title bar's back view is also routed to onClick (id hh_tv_title_back), so that
		// tapping it goes through finishWithResult.
		View backImageView = ((TitleBarViewManager) getPageManager()
				.getTopViewManager()).getBackTextView();
		backImageView.setOnClickListener(this);
		return false;
	}

	@Override
	public void initValues() {
		// 订单基本信息
		orderNoView.setText(orderDetail.getOrder_no());
		orderStateView.setText(orderDetail.getOrder_state_name());
		addTimeView.setText(orderDetail.getAdd_time());

		// 物流信息
		String orderState = orderDetail.getOrder_state();
		// Logistics rows are shown only for states "3", "4" and "5", the states refreshOrderStatus
		// labels shipped or received; every other state hides both rows.
		switch (orderState) {
		case "3":
		case "4":
		case "5":
			logisticsLayout.setVisibility(View.VISIBLE);
			logisticsNumberLayout.setVisibility(View.VISIBLE);
			logisticsCompanyView.setText(orderDetail.getLogistics_company());
			logisticsNumberView.setText(orderDetail.getLogistics_number());
			break;
		default:
			logisticsLayout.setVisibility(View.GONE);
			logisticsNumberLayout.setVisibility(View.GONE);
			break;
		}

		// 地址信息
		UserAddressListModel userAddressInfo = orderDetail.getUser_address_info();
		consigneeView.setText(userAddressInfo.getConsignee());
		telphoneView.setText(userAddressInfo.getTelphone());
		addressDetailView.setText(userAddressInfo.getAddress_detail());

		// 商品信息
		ShopsOrderGoodsListModel shopsOrderGoodsListModel = orderDetail.getOrder_goods_list().get(0);
		// Only the first entry of the order's goods list is displayed, so the list must hold at
		// least one item.
		ImageLoader.getInstance().loadImage(getPageContext(),
				R.drawable.default_img, shopsOrderGoodsListModel.getGoods_photo(), goodsImageView);
		goodsNameView.setText(shopsOrderGoodsListModel.getGoods_name());
		String first_spec_name = shopsOrderGoodsListModel.getFirst_specification_name();
		String first_spec_value = shopsOrderGoodsListModel.getFirst_specification_value_name();
		// A spec line shows only when both its name and value are non-empty, for example name
		// "Color" and value "Red" give "Color:Red"; otherwise it is cleared.
		if (!TextUtils.isEmpty(first_spec_name) && !TextUtils.isEmpty(first_spec_value)) {
			firstSpecView.setText(first_spec_name + ":" + first_spec_value);
		} else {
			firstSpecView.setText("");
		}
		String second_spec_name = shopsOrderGoodsListModel.getSecond_specification_name();
		String second_spec_value = shopsOrderGoodsListModel.getSecond_specification_value_name();
		if (!TextUtils.isEmpty(second_spec_name) && !TextUtils.isEmpty(second_spec_value)) {
			secondSpecView.setText(second_spec_name + ":" + second_spec_value);
		} else {
			secondSpecView.setText("");
		}
		// CommonUtils combines the point count and the money amount into one price string; the
		// total line below uses the same format with the order totals.
		goodsPriceView.setText(CommonUtils.formatCountAndAmount(getPageContext(), shopsOrderGoodsListModel.getGoods_point(), shopsOrderGoodsListModel.getGoods_price()));
		goodsNumView.setText("×" + shopsOrderGoodsListModel.getBuy_num());
		totalPriceView.setText(CommonUtils.formatCountAndAmount(getPageContext(), orderDetail.getGoods_total_point(), orderDetail.getOrder_total_fees()));
		// Runs last so that the state label it sets replaces the server's order_state_name written
		// above, and so that the action buttons match the state.
		refreshOrderStatus();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_user_order_detail, null);
		orderNoView = findView(view, R.id.tv_uod_order);
		orderStateView = findView(view, R.id.tv_uod_state);
		consigneeView = findView(view, R.id.tv_uod_consignee);
		telphoneView = findView(view, R.id.tv_uod_telphone);
		addressDetailView = findView(view, R.id.tv_uod_address);
		goodsImageView = findView(view, R.id.iv_uod_goods);
		goodsNameView = findView(view, R.id.tv_uod_name);
		firstSpecView = findView(view, R.id.tv_uod_spectures);
		secondSpecView = findView(view, R.id.tv_uod_spectures_second);
		goodsPriceView = findView(view, R.id.tv_uod_price);
		goodsNumView = findView(view, R.id.tv_uod_num);
		totalPriceView = findView(view, R.id.tv_uod_total_price);
		logisticsLayout = findView(view, R.id.ll_uod_logistics);
		logisticsCompanyView = findView(view, R.id.tv_uod_logistics);
		logisticsNumberLayout = findView(view, R.id.ll_uod_number);
		logisticsNumberView = findView(view, R.id.tv_uod_number);
		addTimeView = findView(view, R.id.tv_uod_add_time);
		actionBarLayout = findView(view, R.id.ll_uod_action);
		leftActionView = findView(view, R.id.tv_uod_action_left);
		rightActionView = findView(view, R.id.tv_uod_action_right);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// Only successful results count. Request code 1 comes from the pay button and 10 from the
		// refund button in onClick, and each moves the order to the state the server is expected
		// to hold now.
		if (resultCode == RESULT_OK) {
			resultChanged = 1;
			switch (requestCode) {
			case 1: // 付款成功
				orderDetail.setOrder_state("2");
				refreshOrderStatus();
				break;
			case 10: // 申请退款成功
				orderDetail.setOrder_state("8");
				refreshOrderStatus();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_uod_action_left:
		case R.id.tv_uod_action_right:
			// The label decides the action. For example, in state "1" the left button reads
			// cancel_order_pay and the right reads cancel_order. Tapping the left one starts
			// PayActivity with request code 1, and a RESULT_OK there sets state "2", which turns
			// the bar into a single refund button.
			String trim = ((TextView) v).getText().toString().trim();
			if (trim.equals(getString(R.string.cancel_order_pay))) {
				// 去支付
				Intent payIntent = new Intent(getPageContext(),
						PayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("order_sn", orderDetail.getOrder_no());
				bundle.putString("money", orderDetail.getOrder_total_fees());
				bundle.putString("mark", "1");
				payIntent.putExtra("bundle", bundle);
				startActivityForResult(payIntent, 1);
			}
			if (trim.equals(getString(R.string.cancel_order))) {
				// 取消订单
				DialogUtils.showConfirmDialog(getPageContext(),
						getString(R.string.do_you_want_to_cancel_the_order),
						new HHDialogListener() {
							@Override
							public void onClick(Dialog dialog, View v) {
								// State "6" with message code 2; processHandlerMsg case 2 then
								// marks the order cancelled.
								submitOrderAction("6", 2);
								dialog.dismiss();
							}
						}, new HHDialogListener() {
							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);
			}
			if (trim.equals(getString(R.string.alert_refund))) {
				// 申请退款
				Intent refundIntent = new Intent(getPageContext(),
						UserOrderApplyRefundActivity.class);
				refundIntent.putExtra("order_id", orderDetail.getOrder_id());
				refundIntent
						.putExtra("order_state", orderDetail.getOrder_state());
				startActivityForResult(refundIntent, 10);
			}
			// Confirming receipt needs no confirmation dialog; it asks for state "5" and, on
			// success, message 3 sets the local state to "5".
			if (trim.equals(getString(R.string.confirm_receipt))) {
				// 确认收货
				submitOrderAction("5", 3);
			}
			if (trim.equals(getString(R.string.delete_order))) {
				// 删除订单
				DialogUtils.showConfirmDialog(getPageContext(),
						getString(R.string.sure_delete_order),
						new HHDialogListener() {
							@Override
							public void onClick(Dialog dialog, View v) {
								// State "7" with message code 5; on success the activity closes
								// and reports a deletion instead of a state change.
								submitOrderAction("7", 5);
								dialog.dismiss();
							}
						}, new HHDialogListener() {
							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);
			}
			if (trim.equals(getString(R.string.apply_service))) {
				// 申请售后
				DialogUtils.showInputDialog(getPageContext(), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, new OnApplyServiceListener() {
					@Override
					public void applyService(Dialog dialog, String type) {
						dialog.dismiss();
						// The after-sales type chosen in the input dialog is passed straight to
						// the service request.
						submitServiceApply(type);
					}
				});
			}
			break;
		case R.id.hh_tv_title_back:
			finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title back view, so the caller gets the
		// changed state either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageLoad() {
		loadOrderDetail();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The loading dialog is dismissed first for every message kind, including failures posted
		// through MessageUtils.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0: // 订单详情
			// arg1 holds the API code from the detail request: 100 means loaded, -1 means the
			// request failed, and any other code is shown as no data.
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
		case 2: // 申请取消订单
			// The state is set locally to what was requested, not reloaded from the server, and
			// resultChanged makes sure the caller is told on exit.
			resultChanged = 1;
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			orderDetail.setOrder_state("6");
			refreshOrderStatus();
			break;
		case 100:
			// With arg1 of -1 a fixed network-error text is shown; otherwise the server's message
			// text from obj is shown.
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.network_error_please_check_the_network));
			}
			break;
		case 3: // 确认收货
			resultChanged = 1;
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			orderDetail.setOrder_state("5");
			refreshOrderStatus();
			break;
		case 5: // 删除订单
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Deletion finishes here directly rather than through finishWithResult, so the caller
			// gets only the "delete" flag and no order_state.
			Intent intent = new Intent();
			intent.putExtra("delete", true);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 10: // 申请售后
			resultChanged = 1;
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			orderDetail.setOrder_state("9");
			refreshOrderStatus();
			break;
		default:
			break;
		}
	}

	/**
	 * 申请售后
	 */
	private void submitServiceApply(final String refund_type) {
		// The user id is read on the UI thread before the worker starts; the thread only makes the
		// request and posts the outcome.
		final String user_id = UserPrefs.getUserId(getPageContext());
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.is_loading, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ApiRequests.applyCustomerService(user_id,
						orderDetail.getOrder_id(), "", refund_type, null);
				int code = JsonUtils.getCode(json);
				String msg = MessageUtils.parseMessage(json);
				// Code 100 posts message 10, which sets state "9"; any other code goes through
				// MessageUtils.postMessage to the handler.
				if (code == 100) {
					//申请售后
					Message msg2 = getHandler().obtainMessage();
					msg2.what = 10;
					msg2.obj = msg;
					sendHandlerMessage(msg2);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * 结束当前activity，返回订单状态改变的结果
	 */
	private void finishWithResult() {
		// setResult is called only after some action succeeded; otherwise the activity finishes
		// with no explicit result.
		if (1 == resultChanged) {
			Intent intent = new Intent();
			intent.putExtra("isOperate", resultChanged);
			intent.putExtra("order_state", orderDetail.getOrder_state());
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 获取订单详情
	 */
	private void loadOrderDetail() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The order id comes from the launching intent's "order_id" extra.
				String json = ApiRequests
						.getOrderDetail(getIntent().getStringExtra("order_id"));
				// orderDetail is assigned on this worker thread before message 0 is posted, so the
				// UI code that runs after a successful load can read it.
				orderDetail = JsonParseUtils.parseModel(
						ShopsGoodsOrderDetailModel.class, json);
				int code = JsonUtils.getCode(json);
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置两个文字
	 */
	private void setActionTexts(String left, String right) {
		leftActionView.setText(left);
		rightActionView.setText(right);
	}

	/**
	 * 设置操作按钮的显示或隐藏
	 */
	private void setActionVisibility(int leftVisible, int rightVisible) {
		leftActionView.setVisibility(leftVisible);
		rightActionView.setVisibility(rightVisible);
	}

	/**
	 * 刷新当前订单状态
	 */
	private void refreshOrderStatus() {
		// Each state sets a label and up to two buttons. "1" gives pay and cancel, "2" gives
		// refund, "3" gives confirm receipt, "4" and "5" give refund and delete, "6" and "9" give
		// delete, and "10" gives apply for service. A hidden right button is also given empty
		// text.
		String orderState = orderDetail.getOrder_state();
		switch (orderState) {
		case "1":
			orderStateView.setText(getString(R.string.order_state_to_be_paid));
			setActionVisibility(View.VISIBLE, View.VISIBLE);
			setActionTexts(getString(R.string.cancel_order_pay),
					getString(R.string.cancel_order));
			break;
		case "2":
			orderStateView.setText(getString(R.string.order_state_to_be_shipped));
			setActionVisibility(View.VISIBLE, View.GONE);
			setActionTexts(getString(R.string.alert_refund), "");
			break;
		case "3":
			orderStateView.setText(getString(R.string.order_state_shipped));
			setActionVisibility(View.VISIBLE, View.GONE);
			setActionTexts(getString(R.string.confirm_receipt), "");
			break;
		case "4":
		case "5":
			orderStateView.setText(getString(R.string.order_state_receipted));
			setActionVisibility(View.VISIBLE, View.VISIBLE);
			setActionTexts(getString(R.string.alert_refund),
					getString(R.string.delete_order));
			break;
		case "6":
			orderStateView.setText(getString(R.string.order_state_canceled));
			setActionVisibility(View.VISIBLE, View.GONE);
			setActionTexts(
					getString(R.string.delete_order),"");
			break;
		case "8":
			orderStateView.setText(getString(R.string.order_state_refunding));
			// States "8", "11" and any state not listed hide the whole action bar rather than the
			// single buttons.
			actionBarLayout.setVisibility(View.GONE);
			break;
		case "9":
			orderStateView
					.setText(getString(R.string.order_state_aftersale_haved));
			setActionVisibility(View.VISIBLE, View.GONE);
			setActionTexts(getString(R.string.delete_order), "");
			break;
		case "10":
			orderStateView.setText(getString(R.string.order_state_refunded));
			setActionVisibility(View.VISIBLE, View.GONE);
			setActionTexts(getString(R.string.apply_service), "");
			break;
		case "11":
			orderStateView
					.setText(getString(R.string.order_state_aftersale_canceled));
			actionBarLayout.setVisibility(View.GONE);
			break;
		default:
			actionBarLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 提交订单状态改变请求
	 * 
	 * @param state
	 *            需要改成的状态
	 * @param messageWhat
	 *            成功返回消息
	 */
	private void submitOrderAction(final String state, final int messageWhat) {
		// messageWhat is the handler code to post on success, so each caller picks how the screen
		// reacts; a failure posts through MessageUtils instead.
		final String user_id = UserPrefs.getUserId(getPageContext());
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.is_loading, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The server is asked to move this order to the requested state; the local model
				// is updated only later, by the handler.
				String json = ApiRequests
						.updateOrderState(user_id, orderDetail.getOrder_id(), state);
				int code = JsonUtils.getCode(json);
				String msg = MessageUtils.parseMessage(json);
				if (code == 100) {
					Message msg2 = getHandler().obtainMessage();
					msg2.what = messageWhat;
					msg2.obj = msg;
					sendHandlerMessage(msg2);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

}
