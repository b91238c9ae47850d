/*
 * Shows a paged list of the current user's receipt records, 15 per page, with a total-amount
 * header inserted into the list's top layout. The base list activity calls requestPageData to
 * fetch each page and createAdapter to render rows. requestPageData also stores the total, and
 * processHandlerMsg writes it into the header when message 1000 arrives. The title bar is
 * recoloured, and its right button opens the filter page.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserReceiptRecordListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserReceiptRecordAllModel;
import com.callalia.ikoyofuel.model.user.UserReceiptRecordModel;

import java.util.List;

public class UserReceiptRecordListActivity extends HHBaseListViewActivity<UserReceiptRecordModel> implements OnClickListener {

    private TextView totalAmountText;

    /**
     * Written in requestPageData and read in processHandlerMsg. It is taken from page 1 only, and
     * reset to "0.00" on any failed page.
     */
    private String totalAmount;

    @Override
    protected void initData() {
        setTopTitleRes(2131756408);
        TitleBarViewManager titleBarViewManager = (TitleBarViewManager) getPageManager().getTopViewManager();
        // The same colour is applied through setTopColor and to the top view's background.
        titleBarViewManager.setTopColor(Color.parseColor("#FFC561"));
        titleBarViewManager.getTopView().setBackgroundColor(Color.parseColor("#FFC561"));
        titleBarViewManager.getTitleTextView().setTextColor(ContextCompat.getColor(getPageContext(), 2131099868));
        titleBarViewManager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(2131230835, 0, 0, 0);
        titleBarViewManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(2131231448, 0, 0, 0);
        titleBarViewManager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initValues() {
        super.initValues();
        // 添加总收款显示
        View view = View.inflate(getPageContext(), 2131493042, null);
        totalAmountText = findView(view, R.id.tv_lurrt_amount);
        LinearLayout topLayout = getTopLayout();
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // The top layout is made vertical so that the header inserted at index 1 sits below its
        // first child instead of beside it.
        topLayout.addView(view, 1);
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected List<UserReceiptRecordModel> requestPageData(int pageIndex) {
        String json = ApiRequests.getSalesClerkOrderList(UserPrefs.getUserId(getPageContext()), pageIndex, "",
                "");
        if (JsonUtils.getCode(json) == 100) {
            UserReceiptRecordAllModel recordModel = JsonParseUtils.parseModel(UserReceiptRecordAllModel.class, json);
            // Only page 1 updates the total, so loading later pages keeps the first value.
            if (pageIndex == 1) {
                totalAmount = recordModel.getTotal_amount();
            }
            return recordModel.getFilling_station_order_list();
        } else {
            // A non-100 code on any page resets the total to "0.00" and returns null instead of a
            // list.
            totalAmount = "0.00";
            return null;
        }
    }

    @Override
    protected BaseAdapter createAdapter(List<UserReceiptRecordModel> models) {
        return new UserReceiptRecordListAdapter(getPageContext(), models);
    }

    /**
     * Rows have no tap action.
     */
    @Override
    protected void onItemClicked(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_title_right:
                startActivity(new Intent(getPageContext(), UserReceiptRecordListFilterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base handling runs first, so the list state is updated before the header.
        super.processHandlerMsg(msg);
        // Message 1000 updates the header. The null check skips the update when initValues has not
        // yet inflated the header view.
        if (msg.what == 1000 && totalAmountText != null) {
            String text = String.format(getString(2131755528), totalAmount);
            totalAmountText.setText(text);
        }
    }

}
