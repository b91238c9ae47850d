/*
 * Shows the user's point change records as a paged, refreshable list. The base refresh-list
 * activity asks requestPageData for each page, wraps the records with createAdapter, and uses
 * getPageSize to judge whether more pages follow. Item clicks do nothing.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.shops.IntegralDetailsAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.shops.PointChangeRecordModel;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.List;

/**
 * 积分明细
 */

public class IntegralDetailsActivity extends HHBaseRefreshListViewActivity<PointChangeRecordModel>
{
    @Override
    protected void onItemClicked(int page) {

    }

    @Override
    protected List<PointChangeRecordModel> requestPageData(int page) {
        String userId = UserPrefs.getUserId(getPageContext());
        // Fetches the given page for the stored user id and parses the "result" list from the
        // reply.
        String json = ApiRequests.getPointChangeRecordList(userId,page);
        return JsonParseUtils.parseResultList("code", "result", PointChangeRecordModel.class, json, true);
    }

    @Override
    protected BaseAdapter createAdapter(List<PointChangeRecordModel> models) {
        return new IntegralDetailsAdapter(getPageContext(),models);
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.my_score));
    }

    @Override
    protected int getPageSize() {
        // Pages hold 15 records, the same full-page size that the goods list uses.
        return 15;
    }
}
