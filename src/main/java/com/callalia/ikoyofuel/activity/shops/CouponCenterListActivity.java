/*
 * Shows a paged list of coupons, 15 per page, for the current user, and lets the user claim one
 * from an item's button. The list request and the adapter both get the fixed "0" argument. The
 * adapter reports button taps through onAdapterClick, and claiming then runs on a worker thread.
 * On success the handler shows the server message and reloads the list. Both the title-bar back
 * and the system back set RESULT_OK, which CouponListActivity uses to refresh its tabs.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.shops.CouponListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.CouponListModel;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.List;

/**
 * 优惠券中心列表
 */
public class CouponCenterListActivity extends HHBaseRefreshListViewActivity<CouponListModel> implements AdapterClickListener, View.OnClickListener {

	@Override
	protected List requestPageData(int pageIndex) {
		String json = ApiRequests.getCouponList("0", pageIndex, UserPrefs.getUserId(getPageContext()));
		// Reads the page's items from the "result" key of the reply into CouponListModel objects,
		// with "code" named as the status key.
		return JsonParseUtils.parseResultList("code", "result",
				CouponListModel.class, json, true);
	}

	@Override
	protected BaseAdapter createAdapter(List data) {
		return new CouponListAdapter(getPageContext(), data, "0", this);
	}

	@Override
	protected void onItemClicked(int position) {

	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	protected void initData() {
		// The title bar's back text is routed to onClick, which matches it by
		// R.id.hh_tv_title_back.
		setTopTitleRes(R.string.my_library_center);
		((TitleBarViewManager) getPageManager().getTopViewManager())
				.getBackTextView().setOnClickListener(this);
	}

	@Override
	public void onAdapterClick(final int position, View view) {
		switch (view.getId()) {
		case R.id.textView_coupon_item_get:// 领取
			exchangeCoupon(position);
			break;
		}
	}

	/**
	 * 领取优惠券
	 * 
	 * @param position
	 */
	private void exchangeCoupon(final int position) {
		// The coupon id is read from getDataList() by position inside the worker thread, so the
		// item is looked up when the thread runs, not at tap time.
		new Thread() {

			@Override
			public void run() {
				String json = ApiRequests.addUserCoupon(((CouponListModel) getDataList().get(
						position)).getCoupon_id(), UserPrefs.getUserId(getPageContext()));
				int code = JsonUtils.getCode(json);
				String msg = MessageUtils.parseMessage(json);
				// Only code 100 counts as success; its message goes out as what 0. Any other code
				// is passed to MessageUtils.postMessage with the server message.
				if (code == 100) {
					Message message = getHandler().obtainMessage();
					message.what = 0;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}.start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case 0:
			MessageHelper.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// Reloads from the first page so the claimed coupon's new state is shown.
			onRefresh();
			break;
		case 100:
			// arg1 of -1 means no usable reply, so a generic network error string is shown instead
			// of the server text.
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				MessageHelper.getInstance().showToastById(getPageContext(),
						R.string.network_error);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hh_tv_title_back) {
			// RESULT_OK lets the opener's onActivityResult refresh all tabs and counts.
			setResult(RESULT_OK);
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
