/*
 * Pages through the signed-in user's filling station orders, 15 per page, in a list with no
 * dividers on a grey background; tapping a row does nothing.
 */
package com.callalia.ikoyofuel.activity.user;

import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserTradeRecordFillingAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserTradeRecordFillModel;

import java.util.List;

public class UserTradeRecordFillingActivity extends HHBaseListViewActivity<UserTradeRecordFillModel> {
    @Override
    protected List<UserTradeRecordFillModel> requestPageData(int nextPage) {
        String uid = UserPrefs.getUserId(getPageContext());
        String json = ApiRequests.getFillingStationOrderList(uid, nextPage);
        // Unlike the system message list, the whole response is parsed directly as a list, with no
        // status or result key.
        return JsonParseUtils.parseList(UserTradeRecordFillModel.class,json);
    }

    @Override
    protected BaseAdapter createAdapter(List<UserTradeRecordFillModel> dataList) {
        return new UserTradeRecordFillingAdapter(getPageContext(), dataList);
    }

    @Override
    public void initValues() {
        super.initValues();
        // A divider height of 0 removes the gap between rows, and the grey background shows behind
        // the rows.
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(ContextCompat.getColor(getPageContext(),R.color.hh_bg_grey_f0));
    }

    @Override
    protected void initData() {
        // 设置标题栏
        setTopTitleRes(R.string.refueling_records);
    }

    @Override
    protected void onItemClicked(int position) {

    }

    @Override
    protected int getPageSize() {
        return 15;
    }
}
