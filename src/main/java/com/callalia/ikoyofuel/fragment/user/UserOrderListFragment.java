/*
 * Lists the current user's shop orders 15 per page, filtered by the "mark" argument, and turns
 * taps on each row's action buttons into pay, cancel, confirm, after-sale, delete or
 * customer-service flows. A tap stores the row in position, and a worker thread later reads that
 * row's order id, calls the order API and reports back through the handler. processHandlerMsg then
 * shows a toast and reloads. Results from the pay, refund and detail screens patch the row's state
 * in place. Pay and refund results also broadcast "order_pay" or "order_refund" locally, and the
 * receiver registered in initData reloads the list on those actions.
 */
package com.callalia.ikoyofuel.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.PayActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderApplyRefundActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderDetailActivity;
import com.callalia.ikoyofuel.adapter.user.UserExchangeAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterViewClickListener;
import com.callalia.ikoyofuel.imp.OnApplyServiceListener;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsOrderListModel;

import java.util.List;

public class UserOrderListFragment extends HHBaseListViewFragement<ShopsGoodsOrderListModel>
		implements AdapterViewClickListener {

	/**
	 * Row whose action button was last tapped. requestOrderAction, sendApplyService and
	 * onActivityResult codes 1 and 10 read it when they run, not when the tap happened.
	 */
	private int position;
	/** Row opened on the detail page; read when request code 20 returns. */
	private int detailPosition;
	/**
	 * Kept so onActivityResult can call notifyDataSetChanged after editing a row in place.
	 */
	private UserExchangeAdapter adapter3;

	@Override
	protected BaseAdapter createAdapter(List<ShopsGoodsOrderListModel> list) {
		// Passes this fragment as the click listener, so the adapter's row buttons reach
		// adapterViewClick.
		adapter3 = new UserExchangeAdapter(getPageContext(), list, this);
		return adapter3;
	}

	@Override
	protected void initData() {
		getTopLayout().removeAllViews();

		// Paired with unregisterOrderReceiver in onDestroy.
		registerOrderReceiver();
	}

	@Override
	protected List<ShopsGoodsOrderListModel> fetchData(int pageIndex) {
		String user_id = UserPrefs.getUserId(getPageContext());
		String mark = getArguments().getString("mark");
		String orderListJson = ApiRequests.getOrderList(user_id, mark, pageIndex);
		List<ShopsGoodsOrderListModel> orderList = JsonParseUtils.parseResultList("code", "result",
				ShopsGoodsOrderListModel.class, orderListJson, true);
		return orderList;
	}

	@Override
	protected void onListItemSelected(int position) {
		detailPosition = position;
		Intent intent = new Intent(getPageContext(), UserOrderDetailActivity.class);
		intent.putExtra("order_id", getDataList().get(position).getOrder_id());
		// Request code 20 is handled in onActivityResult, which uses detailPosition to update this
		// row.
		startActivityForResult(intent, 20);
	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	public void adapterViewClick(final int position, View view) {
		// Both buttons share one handler. The action is chosen by comparing the button's trimmed
		// visible text with string resources, so the labels set by the adapter must match those
		// resources exactly. A label that matches none only stores position.
		switch (view.getId()) {
		case R.id.tv_user_exchange_one:
		case R.id.tv_user_exchange_two:
			this.position = position;
			String objectState = ((TextView) view).getText().toString().trim();
			// Opens PayActivity with the order number, the total fees as "money" and mark "1", all
			// inside a "bundle" extra. A successful return arrives as request code 1.
			if (objectState.equals(getString(R.string.back_shop_common_exchange_object_state_one))) {
				Intent payIntent = new Intent(getPageContext(), PayActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("order_sn", getDataList().get(position).getOrder_sn());
				bundle2.putString("money", getDataList().get(position).getOrder_total_fees());
				bundle2.putString("mark", "1");
				payIntent.putExtra("bundle", bundle2);
				startActivityForResult(payIntent, 1);
			}
			// Only the confirm button sends the request, with open type "6" and message code 2.
			// The other button just closes the dialog.
			if (objectState.equals(getString(R.string.back_shop_common_exchange_object_state_two))) {
				// 取消订单
				DialogUtils.showConfirmDialog(getPageContext(),
						getString(R.string.common_dialog_sure_cancle_order), new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								requestOrderAction("6", 2);
								dialog.dismiss();
							}

						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);

			}
			if (objectState.equals(getString(R.string.back_shop_common_exchange_object_state_three))) {// 确认收货
				// No confirmation step here: open type "5" is sent at once and answered with
				// message code 3.
				requestOrderAction("5", 3);
			}
			if (objectState.equals(getString(R.string.back_shop_common_exchange_object_state_four))) {// 申请售后
				Intent afterSaleIntent = new Intent(getPageContext(), UserOrderApplyRefundActivity.class);
				afterSaleIntent.putExtra("order_id", getDataList().get(position).getOrder_id());
				afterSaleIntent.putExtra("order_state", getDataList().get(position).getOrder_state());
				// Request code 10 returns to onActivityResult, which marks this row's state "8".
				startActivityForResult(afterSaleIntent, 10);
			}
			if (objectState.equals(getString(R.string.delete))) {// 删除订单
				// Confirm sends open type "7" and is answered with message code 5.
				DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.dialog_del_order_title),
						new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								requestOrderAction("7", 5); // 隐藏订单
								dialog.dismiss();
							}

						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View v) {
								dialog.dismiss();
							}
						}, true);
			}
			if (objectState.equals(getString(R.string.apply_service))) { // 申请客服
				// Cancel only closes the input dialog. Submit closes it and sends the entered text
				// for this row.
				DialogUtils.showInputDialog(getPageContext(), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, new OnApplyServiceListener() {
					@Override
					public void applyService(Dialog dialog, String text) {
						dialog.dismiss();
						sendApplyService(text);
					}
				});
			}

			break;
		}
	}

	@Override
	public void initValues() {
		super.initValues();
		// Puts an 8dp gap, converted to pixels, between order rows.
		getListView().setDividerHeight(DensityUtils.dip2px(getPageContext(), 8.0F));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads each time the fragment becomes visible, for example when its page is selected
		// again. The null check skips hints that arrive before the list view exists.
		if (isVisibleToUser && getListView() != null) {
			onRefresh();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog opened by requestOrderAction or sendApplyService is closed for every
		// message, before the base class handles it.
		MessageHelper.getInstance().dismissDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case 2:// 取消订单
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			onRefresh();
			break;
		case 3:// 确认订单
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			onRefresh();
			break;
		case 5:// 隐藏订单
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			onRefresh();
			break;
		case 10:// 申请客服
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			onRefresh();
			break;
		// With arg1 of -1, a generic server error text replaces msg.obj.
		case 100:
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_server_exception));
			}
			break;
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then runs the network call on a worker thread. On
	 * code 100 it posts the given what with the server message; any other code goes to
	 * MessageUtils.postMessage. For example, confirming receipt sends "5", 3, and on success
	 * processHandlerMsg case 3 toasts and reloads.
	 */
	private void requestOrderAction(final String openType, final int what) {
		final String userId = UserPrefs.getUserId(getPageContext());
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.progresshtml_dialog_load, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String orderResult = ApiRequests.updateOrderState(userId, getDataList().get(position).getOrder_id(),
						openType);
				int code = JsonUtils.getCode(orderResult);
				String msg = MessageUtils.parseMessage(orderResult);
				if (code == 100) {
					Message message = getHandler().obtainMessage();
					message.what = what;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * Same flow as requestOrderAction, but it calls applyCustomerService with an empty string and
	 * null beside the text. On success it posts code 10.
	 */
	private void sendApplyService(final String text) {
		final String userId = UserPrefs.getUserId(getPageContext());
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.progresshtml_dialog_load, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String orderResult = ApiRequests.applyCustomerService(userId,
						getDataList().get(position).getOrder_id(), "", text, null);
				int code = JsonUtils.getCode(orderResult);
				String msg = MessageUtils.parseMessage(orderResult);
				if (code == 100) {
					Message message = getHandler().obtainMessage();
					message.what = 10;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled pay, refund or detail screen leaves
		// the list untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 20:
				if (data != null) {
					// A "delete" extra of true triggers a full reload. Otherwise, an "isOperate"
					// of 1 copies the returned order_state into the opened row without refetching.
					boolean isDelete = data.getBooleanExtra("delete", false);
					if (isDelete) { // 删除当前订单 刷新界面
						onRefresh();
					} else {
						int isOperate = data.getIntExtra("isOperate", 0);
						if (1 == isOperate) { // 有操作
							String state = data.getStringExtra("order_state");
							// Updates the row index passed to onListItemSelected.
							getDataList().get(detailPosition).setOrder_state(state);
							adapter3.notifyDataSetChanged();
						}
					}
				}
				break;
			case 10: // 申请退款
				// This fragment's own receiver also hears the broadcast below, so a reload follows
				// this local state change.
				getDataList().get(position).setOrder_state("8");
				adapter3.notifyDataSetChanged();
				Intent refundIntent = new Intent("order_refund");
				LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(refundIntent);
				break;
			case 1: // 支付
				getDataList().get(position).setOrder_state("2");
				adapter3.notifyDataSetChanged();
				Intent payIntent = new Intent("order_pay");
				LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(payIntent);
				break;
			}
		}
	}

	/**
	 * Listens for both actions that this fragment itself broadcasts after payment or refund, as
	 * well as any other sender of those actions.
	 */
	private void registerOrderReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("order_pay");
		filter.addAction("order_refund");
		broadcastManager = LocalBroadcastManager.getInstance(getPageContext());
		receiver = new OrderStateReceiver();
		broadcastManager.registerReceiver(receiver, filter);
	}

	/**
	 * Set only in registerOrderReceiver. The null check on receiver keeps onDestroy from
	 * unregistering when initData never ran.
	 */
	LocalBroadcastManager broadcastManager;
	OrderStateReceiver receiver;

	private void unregisterOrderReceiver() {
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterOrderReceiver();
	}

	private class OrderStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to these two actions, so any delivered intent
			// causes a reload.
			if (intent.getAction().equals("order_pay") || intent.getAction().equals("order_refund")) {
				onRefresh();
			}
		}
	}
}
