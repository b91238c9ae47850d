/*
 * Paged, read-only list of comments for one fuel station, selected by the "filling_station_id"
 * intent extra. Each page holds fifteen items and is parsed from the reply's "code" and "result"
 * keys. Tapping a row does nothing.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.fill.FillCommentListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.fill.CommentListModel;

import java.util.List;

/**
 * 加油站评论列表
 */
public class FillCommentListActivity extends HHBaseRefreshListViewActivity<CommentListModel> {

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected List<CommentListModel> requestPageData(int pageIndex) {
        String json = ApiRequests.getFillingStationCommentList(getIntent().getStringExtra("filling_station_id"), pageIndex);
        // Items are parsed from the "result" key, and the "code" key is passed in as well.
        return JsonParseUtils.parseResultList("code", "result",
                CommentListModel.class, json, true);
    }

    @Override
    protected BaseAdapter createAdapter(List<CommentListModel> list) {
        return new FillCommentListAdapter(getPageContext(), list);
    }

    @Override
    protected void onItemClicked(int position) {
    }

    @Override
    protected void initData() {
        setTopTitleRes(R.string.comment_list);
    }

    @Override
    public void initValues() {
        // The base class sets up the list first, and only then is the divider height set to 0, so
        // rows have no divider.
        super.initValues();
        getListView().setDividerHeight(0);
    }
}
