/*
 * Paged list of the current user's extension records. The base list activity calls requestPageData
 * with a page number; it fetches getMyExtensionList for the stored user id and parses the result
 * array into UserMySpreadModel items, which UserMySpreadListAdapter shows.
 */
package com.callalia.ikoyofuel.activity.user;

import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserMySpreadListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserMySpreadModel;

import java.util.List;

public class UserMySpreadActivity extends HHBaseRefreshListViewActivity<UserMySpreadModel> {
    private UserMySpreadListAdapter spreadAdapter;

    @Override
    protected List<UserMySpreadModel> requestPageData(int page) {
        return JsonParseUtils.parseResultList("code", "result", UserMySpreadModel.class,
                ApiRequests.getMyExtensionList(UserPrefs.getUserId(getPageContext()), page), true);
    }

    @Override
    protected BaseAdapter createAdapter(List<UserMySpreadModel> list) {
        spreadAdapter = new UserMySpreadListAdapter(getPageContext(), list);
        return spreadAdapter;
    }

    @Override
    protected void initData() {
        setTopTitleRes(R.string.user_my_spread);
    }

    @Override
    protected int getPageSize() {
        // Reported to the base list class as the page size; the request itself sends only the user
        // id and page number.
        return 15;
    }

    /**
     * Tapping an item does nothing.
     */
    @Override
    protected void onItemClicked(int pos) {

    }

    @Override
    public void initValues() {
        super.initValues();
        // Removes list dividers after the base setup in super.initValues.
        getListView().setDividerHeight(0);
    }
}
