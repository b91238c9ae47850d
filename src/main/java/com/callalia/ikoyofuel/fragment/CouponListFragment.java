/*
 * Shows a paged list of the user's coupons for one state taken from the fragment arguments, and
 * lets the host screen either pick a coupon or delete one. The base list fragment calls fetchData
 * for each page. fetchData records in resultCode whether the server answered with code 100, and
 * processHandlerMsg then reports either the loaded list size or "0" to the host CouponListActivity
 * on every handler message. When the activity was started with a positive "money" extra, tapping a
 * state "1" coupon returns it if its use limit is met. Without that extra, a long press confirms
 * and then deletes the coupon on a worker thread, after which the list and the counts reload.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.frag.HHBaseRefreshListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.shops.CouponCenterListActivity;
import com.callalia.ikoyofuel.activity.shops.CouponListActivity;
import com.callalia.ikoyofuel.adapter.shops.CouponListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.CouponListModel;

import java.util.List;

public class CouponListFragment extends HHBaseRefreshListViewFragement<CouponListModel> implements View.OnClickListener, AdapterClickListener {

	/**
	 * state is read from the "state" argument in initData(). resultCode is written when a page
	 * returns code 100 and cleared when a load fails.
	 */
	private String state = "",resultCode="";

	@Override
	protected BaseAdapter createAdapter(List<CouponListModel> dataList) {
		// The fragment is handed to the adapter as its click listener, but onAdapterClick does
		// nothing, so item clicks are handled only through onListItemSelected.
		return new CouponListAdapter(getPageContext(), dataList,state,this);
	}

	@Override
	protected List fetchData(int pageIndex) {
		// This runs the network request on whatever thread the base class loads on. It sends the
		// current state, the page index from the base class and the stored user id.
		String json = ApiRequests.getCouponList(state, pageIndex, UserPrefs.getUserId(getPageContext()));
		// resultCode tells whether the latest load succeeded. processHandlerMsg then reports the size
		// of the whole loaded list.
		if (100==JsonUtils.getCode(json)){
			resultCode="100";
		}else {
			resultCode="";
		}
		return JsonParseUtils.parseResultList("code", "result", CouponListModel.class, json, true);
	}

	@Override
	protected void initData() {
		// A missing "state" argument gives null, and that null is then passed to both the request
		// and the adapter.
		state = getArguments().getString("state");
		getTopLayout().removeAllViews();
	}

	@Override
	public void onAdapterClick(int position, View clickView) {
	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	protected void onListItemSelected(int position) {
		// The "money" extra defaults to 0, so when the extra is absent, picking a coupon is
		// switched off.
		if (getActivity().getIntent().getDoubleExtra("money", 0)>0){
			if ("1".equals(state)){
				double money=getActivity().getIntent().getDoubleExtra("money", 0);
				// An unparseable use limit counts as 0, so any positive amount meets it. For
				// example, a limit of "50" with money 60 returns the coupon, while money 40 shows
				// the toast.
				if (NumberUtils.parseDouble(getDataList().get(position).getUse_limit_fees(), 0)<=money){
					//金额达到使用门槛时才可以返回优惠券，否则弹吐司
					Intent intent=new Intent();
					intent.putExtra("coupon_id", getDataList().get(position).getCoupon_id());
					intent.putExtra("discount_money", getDataList().get(position).getCoupon_amount());
					// The caller receives RESULT_OK with "coupon_id" and "discount_money" in the
					// result intent.
					getActivity().setResult(Activity.RESULT_OK,intent);
					getActivity().finish();
				}else {
					MessageHelper.getInstance().showToastById(getPageContext(), 2131755318);
				}
			}
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Long-press deletion is offered only when the money extra is 0 or missing, so picking and
		// deleting never share one screen.
		if (getActivity().getIntent().getDoubleExtra("money", 0)==0){
			//如果有money就不是从我的优惠券点进去的
			getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,  int position, long id) {
					// The long-click position is shifted down by one before it indexes getDataList().
					confirmRedeem(position-1);
					// Returning true consumes the long press, so the item click does not also
					// fire.
					return true;
				}
			});
		}
	}

	private void confirmRedeem(final int position){
		// The first listener deletes the coupon and then closes the dialog; the second only closes
		// it.
		DialogUtils.showConfirmDialog(getPageContext(), getString(2131755346), new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View view) {
				redeemCoupon(position);
				dialog.dismiss();
			}
		}, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}
	private void redeemCoupon(final int position){
		// This loading dialog stays up until processHandlerMsg dismisses it on the next handler
		// message.
		MessageHelper.getInstance().showDialog(getPageContext(), getString(2131755599));
		new Thread(){
			@Override
			public void run() {
				// The coupon is looked up by the index captured when the confirmation was shown,
				// and the lookup runs off the main thread.
				String data = ApiRequests.deleteUserCoupon(getDataList().get(position).getCoupon_id(), UserPrefs.getUserId(getPageContext()));
				int code = JsonUtils.getCode(data);
				String msg = MessageUtils.parseMessage(data);
				if (100==code){
					Message message = getHandler().obtainMessage();
					message.what=0;
					message.obj=msg;
					// arg1 carries that same index, so the handler removes the matching row.
					message.arg1=position;
					sendHandlerMessage(message);
				}else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}.start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Every handler message dismisses the dialog, whether it reports success or failure.
		MessageHelper.getInstance().dismissDialog();
		if ("100".equals(resultCode)){
			((CouponListActivity)getActivity()).onCouponNumChanged(state, ""+(getDataList() == null ? 0 : getDataList().size()));
		}else {
			((CouponListActivity)getActivity()).onCouponNumChanged(state, "0");
		}
		switch (msg.what) {
			case 0:
				MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
				getDataList().remove(msg.arg1);
				// load coupon counts again
				((CouponListActivity)getActivity()).loadCouponCounts();
				onRefresh();
				break;
			case 100:
				// An arg1 of -1 shows a fixed toast; any other value shows the message carried in
				// obj.
				if (msg.arg1!=-1) {
					MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
				}else {
					MessageHelper.getInstance().showToastById(getPageContext(),2131755611);
				}
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10:
				// Request code 10 comes from the empty-list action in onClick, and the list
				// reloads only when that screen returns RESULT_OK.
				if (getActivity().RESULT_OK==resultCode){
					onRefresh();
				}
				break;

			default:
				break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_none_action:
				// The coupon center opens for a result, which comes back to onActivityResult under
				// request code 10.
				startActivityForResult(new Intent(getPageContext(),CouponCenterListActivity.class),10);
				break;

			default:
				break;
		}
	}
}
