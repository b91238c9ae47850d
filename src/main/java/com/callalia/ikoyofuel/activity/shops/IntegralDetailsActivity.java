package com.callalia.ikoyofuel.activity.shops;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.k;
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
    protected void G(int page) {

    }

    @Override
    protected List<PointChangeRecordModel> A(int page) {
        String userId = UserPrefs.getUserId(getPageContext());
        // Fetches the current user's point change records for the requested page.
        String json = ApiRequests.getPointChangeRecordList(userId,page);
        return k.d("code", "result", PointChangeRecordModel.class, json, true);
    }

    @Override
    protected BaseAdapter E(List<PointChangeRecordModel> models) {
        return new IntegralDetailsAdapter(getPageContext(),models);
    }

    @Override
    protected void F() {
        t(getString(R.string.my_score));
    }

    @Override
    protected int D() {
        // 15 is the same page size GoodsListActivity compares against.
        return 15;
    }
}
