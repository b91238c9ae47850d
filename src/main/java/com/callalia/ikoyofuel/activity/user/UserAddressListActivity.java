/*
 * Shows the user's saved addresses in a refreshable list and lets the user add, edit, delete or
 * mark one as default. The base list activity pulls rows through requestPageData and shows them
 * with the adapter built in createAdapter. Row buttons report back through onAdapterClick. When
 * the page is opened with isChooseAddress set, tapping a row returns that address as the result.
 * Delete and set-default run on worker threads and post to the page handler: what 2 removes the
 * row locally, what 3 reloads the whole list, and what 100 shows an error toast.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserAddressListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

import java.io.Serializable;
import java.util.List;

public class UserAddressListActivity extends HHBaseRefreshListViewActivity<UserAddressListModel> implements View.OnClickListener, AdapterClickListener {

	/**
	 * Kept so that processHandlerMsg can notify it after a row is removed.
	 */
	private UserAddressListAdapter adapter;

	/**
	 * pageIndex is ignored: each call requests the full address list for the stored user id.
	 */
	@Override
	protected List<UserAddressListModel> requestPageData(int pageIndex) {
		return JsonParseUtils.parseResultList("code", "result", UserAddressListModel.class, ApiRequests.getUserAddressList(UserPrefs.getUserId(getPageContext())), true);
	}

	@Override
	protected BaseAdapter createAdapter(List<UserAddressListModel> list) {
		// The same isChooseAddress flag that onItemClicked checks is also passed to the adapter.
		adapter = new UserAddressListAdapter(getPageContext(), list, getIntent().getBooleanExtra("isChooseAddress",false));
		return adapter;
	}

	@Override
	protected void initData() {
		setTopTitleRes(R.string.user_address);
		// This cast requires the top view manager to be a TitleBarViewManager, or it throws.
		TitleBarViewManager barViewManager = (TitleBarViewManager) getPageManager().getTopViewManager();
		// The plus icon in the right title slot opens the add page, as handled in onClick.
		barViewManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icon_rect, 0, 0, 0);
		barViewManager.getMoreLayout().setOnClickListener(this);
	}

	@Override
	protected void onItemClicked(int position) {
		// Outside choose mode, a row tap does nothing.
		if(getIntent().getBooleanExtra("isChooseAddress",false)){
			Intent intent = new Intent();
			// The model is cast to Serializable so it can travel as an intent extra.
			intent.putExtra("model", (Serializable) getDataList().get(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	public void initValues() {
		super.initValues();
		getListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.bg_login));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Request 0 is the add page and request 1 is the edit page. A successful return
				// from either reloads the list.
				case 0:
				case 1:
					onRefresh();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onAdapterClick(int position, View view) {
		switch (view.getId()) {
			case R.id.tv_item_user_address_list_edit:
				Intent intent = new Intent(getPageContext(), UserAddressAddActivity.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("id", getDataList().get(position).getId());
				// Request code 1 makes onActivityResult reload the list when the edit page returns
				// OK.
				startActivityForResult(intent, 1);
				break;
			case R.id.tv_item_user_address_list_delete:
				confirmDelete(position);
				break;
			case R.id.tv_item_user_address_list_default:
				setDefaultAddress(position);
				break;
			default:
				break;
		}
	}

	private void confirmDelete(final int position) {
		DialogUtils.showConfirmDialog(getPageContext(), getPageContext().getString(R.string.are_you_sure_delete), new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				deleteAddress(position);
			}
		}, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		}, true);
	}

	/**
	 * Shows a non-cancelable dialog, then deletes on a worker thread. On code 100 it posts what 2
	 * with the row position in arg2; otherwise it passes the code and message to
	 * MessageUtils.postMessage.
	 */
	private void deleteAddress(final int position) {
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.deleting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ApiRequests.deleteAddress(getDataList().get(position).getId());
				int code = JsonUtils.getCode(result);
				String msg = MessageUtils.parseMessage(result);
				if (code == 100) {
					Message message = obtainMessage2();
					message.what = 2;
					message.arg2 = position;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hh_ll_title_right:
				startActivityForResult(new Intent(getPageContext(), UserAddressAddActivity.class), 0);
				break;
			default:
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The base class handles the message first. The progress dialog is then dismissed for
		// every message.
		super.processHandlerMsg(msg);
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
			case 2:
				MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
				// Removes only the local row instead of reloading. arg2 holds the position
				// captured when the delete started.
				getDataList().remove(msg.arg2);
				adapter.notifyDataSetChanged();
				// A list emptied by this removal switches the page to the no-data state.
				if (getDataList().size() == 0) {
					changeLoadState(HHLoadState.NODATA);
				}
				break;
			case 3:
				MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
				// Reloads the whole list instead of updating the single row.
				onRefresh();
				break;
			case 100:
				switch (msg.arg1){
					// Code -1 is shown as a no-network toast; any other code shows the server's
					// message.
					case -1:
						MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_network);
						break;
					default:
						MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the user id and address id on the main thread before starting the worker. arg2 carries
	 * the position, but the what 3 branch does not read it.
	 */
	private void setDefaultAddress(final int position) {
		final String uid = UserPrefs.getUserId(getPageContext());
		final String address = getDataList().get(position).getId();
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.please_waitting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ApiRequests.setDefaultAddress(uid,address);
				int code = JsonUtils.getCode(result);
				String msg = MessageUtils.parseMessage(result);
				if (code == 100) {
					Message message = obtainMessage2();
					message.what = 3;
					message.arg2 = position;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}).start();
	}
}
