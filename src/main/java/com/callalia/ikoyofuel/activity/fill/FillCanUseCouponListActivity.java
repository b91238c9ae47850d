/*
 * Paged list of coupons the user can apply to a purchase. The amount and coupon type come from the
 * "money" and "type" intent extras and are sent with each page request, fifteen items per page.
 * Tapping a coupon returns its id and discount amount with RESULT_OK. A "coupon center" entry at
 * the bottom opens the coupon center, and a successful return from it reloads the list from page
 * one.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.shops.CouponCenterListActivity;
import com.callalia.ikoyofuel.adapter.shops.CouponListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.CouponListModel;

import java.util.List;

/**
 * 可使用的优惠券
 */

public class FillCanUseCouponListActivity extends HHBaseRefreshListViewActivity<CouponListModel>
        implements AdapterClickListener {

    /**
     * Defaults that initData overwrites; getStringExtra returns null for a missing extra, so null
     * is what gets sent then.
     */
    private String money = "100";
    private String couponType = "1";

    /**
     * 优惠券中心
     */
    private void addCouponCenterEntry() {
        // The entry is built in code with 10dp padding, full width, and is added to the base
        // class's bottom layout.
        TextView entry = new TextView(getPageContext());
        int padding = DensityUtils.dip2px(getPageContext(), 10);
        entry.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        entry.setTextColor(ContextCompat.getColor(getPageContext(), R.color.hh_common_text_blue));
        entry.setText(R.string.coupon_center);
        entry.setBackgroundColor(ContextCompat.getColor(getPageContext(),
                R.color.hh_common_white));
        entry.setTextSize(14);
        entry.setGravity(Gravity.CENTER);
        entry.setLayoutParams(params);
        getBottomLayout().addView(entry);
        entry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), CouponCenterListActivity.class);
                // Request code 10 is what onActivityResult matches to trigger the reload.
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected List<CouponListModel> requestPageData(int pageIndex) {
        // Each page request sends the current type, amount, page index and user id; the base class
        // supplies pageIndex.
        String json = ApiRequests.getStationCouponList(couponType,money,pageIndex,UserPrefs.getUserId(getPageContext()));
        return JsonParseUtils.parseList(CouponListModel.class, json);
    }

    @Override
    protected BaseAdapter createAdapter(List<CouponListModel> list) {
        // The adapter gets the fixed mode string "1" and this activity as its click listener;
        // onAdapterClick does nothing.
        return new CouponListAdapter(getPageContext(), list, "1",this);
    }

    @Override
    protected void onItemClicked(int position) {
        Intent intent = new Intent();
        // The caller receives the coupon id and its amount as the discount; the position indexes
        // the base class's loaded data list.
        intent.putExtra("coupon_id", getDataList().get(position).getCoupon_id());
        intent.putExtra("discount_money",getDataList().get(position).getCoupon_amount());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        money = getIntent().getStringExtra("money");
        couponType = getIntent().getStringExtra("type");
        setTopTitleRes(R.string.choose_coupon);
        addCouponCenterEntry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10:
                    // Resetting to page 1 and setting the LOADING state makes the base class fetch
                    // the list again, so coupons claimed in the center appear.
                    setPageIndex(1);
                    changeLoadState(HHLoadState.LOADING);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 对适配器上的view进行了点击后回调该方法
     *
     * @param position 点击的view的在listview中的位置
     * @param v        点击的view
     */
    @Override
    public void onAdapterClick(int position, View v) {

    }

}
