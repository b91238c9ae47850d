package com.callalia.ikoyofuel.activity.fill;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.k;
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
    protected int D() {
        return 15;
    }

    @Override
    protected List<CommentListModel> A(int pageIndex) {
        // The station id is read from the launching intent on every page request, so the
        // "filling_station_id" extra must be set when this screen is opened.
        String json = ApiRequests.getFillingStationCommentList(getIntent().getStringExtra("filling_station_id"), pageIndex);
        return k.d("code", "result",
                CommentListModel.class, json, true);
    }

    @Override
    protected BaseAdapter E(List<CommentListModel> list) {
        return new FillCommentListAdapter(getPageContext(), list);
    }

    @Override
    protected void G(int position) {
    }

    @Override
    protected void F() {
        s(R.string.comment_list);
    }

    @Override
    public void initValues() {
        // The base setup runs first. The divider height is set to 0 only afterwards.
        super.initValues();
        C().setDividerHeight(0);
    }
}
