/*
 * Shows account change records 15 per page, for the driver user id, account type and mark taken
 * from the fragment's arguments.
 */
package com.callalia.ikoyofuel.fragment.user;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.callalia.ikoyofuel.adapter.user.UserTradeRecordRechargeAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.user.UserTradeRecordRechargeModel;

import java.util.List;

public class UserTradeRecordFragment extends HHBaseListViewFragement<UserTradeRecordRechargeModel> {

	@Override
	protected BaseAdapter createAdapter(List<UserTradeRecordRechargeModel> list) {
		UserTradeRecordRechargeAdapter adapter = new UserTradeRecordRechargeAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected void initData() {
		getTopLayout().removeAllViews();
	}

	@Override
	protected List<UserTradeRecordRechargeModel> fetchData(int pageIndex) {
		String driverUserID = getArguments().getString("driverUserID");
		String account_type = getArguments().getString("account_type");
		String mark = getArguments().getString("mark");
		// The first query argument is always empty, and the reply is parsed as a plain list
		// without the "code"/"result" keys.
		String rechargeListJson = ApiRequests.getAccountChangeRecordList("", account_type, driverUserID, mark, pageIndex);
		List<UserTradeRecordRechargeModel> rechargeList = JsonParseUtils.parseList(UserTradeRecordRechargeModel.class,
				rechargeListJson);
		return rechargeList;
	}

	/**
	 * Tapping a record does nothing.
	 */
	@Override
	protected void onListItemSelected(int position) {
	}

	@Override
	protected int getPageSize() {
		return 15;
	}
}
