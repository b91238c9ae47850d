/*
 * Lists account change records for one month, 15 per page. The selected month and the "mark" extra
 * from the starting intent are sent with every request. initData sets currentMonth to the present
 * month, shows it as the title with an arrow, and makes the title open a year-month wheel picker.
 * Choosing a different month that is not in the future updates currentMonth and the title, then
 * refreshes the list.
 */
package com.callalia.ikoyofuel.activity.user;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserTradeRecordRechargeAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserTradeRecordRechargeModel;
import com.callalia.wheelview.WheelTimePicker;

import java.util.Date;
import java.util.List;

/**
 * 用户交易明细
 */
public class UserTradeRecordRechargeActivity extends HHBaseListViewActivity<UserTradeRecordRechargeModel> implements View.OnClickListener {
    /**
     * Month in yyyy-MM form, sent with each page request; it stays empty until initData runs.
     */
    String currentMonth = "";

    @Override
    protected List<UserTradeRecordRechargeModel> requestPageData(int nextPage) {
        String uid = UserPrefs.getUserId(getPageContext());
        // mark is read from the intent on every page request; if the extra is missing,
        // getStringExtra returns null.
        String mark = getIntent().getStringExtra("mark");
        String json = ApiRequests.getAccountChangeRecordList(currentMonth,"0",uid,mark, nextPage);
        return JsonParseUtils.parseList(UserTradeRecordRechargeModel.class,json);
    }

    @Override
    protected BaseAdapter createAdapter(List<UserTradeRecordRechargeModel> dataList) {
        return new UserTradeRecordRechargeAdapter(getPageContext(), dataList);
    }

    @Override
    protected void initData() {
        currentMonth = FormatUtils.getCurrentTimeString("yyyy-MM");
        // The title uses the yyyy年MM月 form, while requests use yyyy-MM.
        String formatTime = FormatUtils.getCurrentTimeString("yyyy年MM月");
        // 设置标题栏
        setTopTitle(formatTime);

        TitleBarViewManager pm = (TitleBarViewManager) getPageManager().getTopViewManager();

        pm.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hh_arrow_for_time, 0);
        pm.getTitleTextView().setCompoundDrawablePadding(DensityUtils.dip2px(getPageContext(), 5.0F));
        // onClick opens the picker only for a view whose id is the title's.
        pm.getTitleTextView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hh_tv_title) {
            showMonthPicker();
        }
    }

    /**
     * 月份选择
     */
    private void showMonthPicker() {
        WheelTimePicker picker = new WheelTimePicker(getPageContext(), WheelTimePicker.TimeType.YEAR_MONTH);
        picker.setFocusable(true);
        picker.setRange(1970, 2030);
        picker.setOnTimeSelectListener(new WheelTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selectDate) {
                // 不能选择晚于当前时间的月份
                if (selectDate.after(FormatUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"))) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.profit_record_time_err);
                    return;
                }
                String time = FormatUtils.formatDate(selectDate, "yyyy-MM");
                // Picking the month already shown does nothing. requestPageData reads currentMonth
                // on each call, so the refresh after a change loads the chosen month.
                if (!time.equals(currentMonth)) {
                    currentMonth = time;
                    String formatTime = FormatUtils.formatDate(selectDate, "yyyy年MM月");
                    setTopTitle(formatTime);
                    onRefresh();
                }
            }
        });
        // The picker opens at the bottom of the page on the current date, limited to years 1970
        // through 2030.
        picker.showAtLocation(getBottomLayout(), Gravity.BOTTOM, 0, 0, new Date());
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected void onItemClicked(int position) {
    }
}
