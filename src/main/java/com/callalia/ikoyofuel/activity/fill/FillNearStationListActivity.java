/*
 * Lists nearby filling stations 15 per page so the user can pick one. Each page is requested with
 * category "0", sort "0", the stored longitude and latitude, and an empty keyword.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.callalia.ikoyofuel.adapter.fill.FillNearStationListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.fill.FillNearStationModel;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.List;

/**
 * 选择附近加油站
 *
 */
public class FillNearStationListActivity extends HHBaseListViewActivity<FillNearStationModel> {

    @Override
    protected BaseAdapter createAdapter(List<FillNearStationModel> dataList) {
        return new FillNearStationListAdapter(getPageContext(), dataList);
    }

    @Override
    protected List<FillNearStationModel> requestPageData(int pageIndex) {
        String result = ApiRequests.getFillingStationList("0", "0", UserPrefs.getLongitude(getPageContext()),
                UserPrefs.getLatitude(getPageContext()),
                pageIndex,"");
        return JsonParseUtils.parseList(FillNearStationModel.class, result);
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected void initData() {
        setTopTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onItemClicked(int position) {
        Intent data = new Intent();
        data.putExtra("station_id", getDataList().get(position).getFilling_station_id());
        setResult(RESULT_OK, data);
        finish();
    }

}
