/*
 * Shows a paged list of receipt records between two chosen dates, with the total amount returned
 * for the first page. The date pickers set startDate and endDate, and the search button resets
 * pageNo to 1 and calls loadRecords. loadRecords fetches one page on a worker thread, stores
 * fetchedRecords, itemCount and totalAmount in fields, and posts message 0. processHandlerMsg
 * reads those fields on the handler side and replaces or extends records and the adapter. When the
 * previous page was full (15 rows) and scrolling stops on the last row, onScrollStateChanged asks
 * for the next page.
 */
package com.callalia.ikoyofuel.activity.user;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserReceiptRecordListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserReceiptRecordAllModel;
import com.callalia.ikoyofuel.model.user.UserReceiptRecordModel;
import com.callalia.wheelview.WheelTimePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收款记录筛选界面
 */
public class UserReceiptRecordListFilterActivity extends HHBaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{
	private TextView startDateView;

	private TextView endDateView;

	private TextView searchButton;

	private TextView totalAmountView;

	private HHRefreshListView recordListView;

	private UserReceiptRecordListAdapter recordAdapter;

	/**
	 * Accumulated rows backing the adapter: emptied and refilled for page 1, appended to for later
	 * pages.
	 */
	private List<UserReceiptRecordModel> records;
	/**
	 * The page last returned by the worker thread, or null when the response code was not 100;
	 * read in processHandlerMsg.
	 */
	private List<UserReceiptRecordModel> fetchedRecords;

	/**
	 * Load-more footer, inflated once and reused; it is added only after a full first page and
	 * removed after a short page.
	 */
	private View footerView;

	/**
	 * Total text shown in totalAmountView; set from the response only on page 1, and to "0.00"
	 * when a request fails.
	 */
	private String totalAmount;

	/**
	 * pageNo is 1-based; lastVisibleIndex counts data rows up to the last visible one; itemCount
	 * is the size of the last fetched page, where 15 means more pages may follow.
	 */
	private int pageNo = 1,lastVisibleIndex = 0,itemCount = 0;

	/**
	 * Empty until a date is picked; passed unchanged both to the request and to the range checks.
	 */
	private String startDate = "",endDate = "";

	/**
	 * 获取数据
	 */
	private void loadRecords(){
		final String userId = UserPrefs.getUserId(getPageContext());
		// The dialog is dismissed at the start of processHandlerMsg.
		MessageHelper.getInstance().showDialogById(getPageContext(), R.string.loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pageNo is read on the worker thread, so it must already hold the page wanted
				// before this method is called.
				String json = ApiRequests.getSalesClerkOrderList(userId,pageNo,startDate,endDate);
				int code = JsonUtils.getCode(json);
				// Only code 100 is treated as success; any other code is a failure with no rows.
				if(code == 100){
					UserReceiptRecordAllModel recordAllModel = JsonParseUtils.parseModel(UserReceiptRecordAllModel.class,json);
					if(pageNo == 1){
						//如果是第一页,记录订单总金额
						totalAmount = recordAllModel.getTotal_amount();
					}
					fetchedRecords = recordAllModel.getFilling_station_order_list();
				}else{
					totalAmount = "0.00";
					fetchedRecords = null;
				}
				// For example, a page of 15 rows keeps itemCount at 15 so paging can continue,
				// while a page of 7 ends it.
				itemCount = fetchedRecords == null ? 0 : fetchedRecords.size();
				sendMessageWhat(0);
			}
		}).start();
	}

	private void showDatePicker(final String type){
		WheelTimePicker timePicker = new WheelTimePicker(getPageContext(), WheelTimePicker.TimeType.YEAR_MONTH_DAY);
		timePicker.setOnTimeSelectListener(new WheelTimePicker.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				String time = FormatUtils.formatDate(date,"yyyy-MM-dd");
				// The picked date is checked first against today's date and then against the other
				// bound, and a field changes only if both checks pass.
				if(!CommonUtils.isTimeRangeValid(time,FormatUtils.formatDate(new Date(),"yyyy-MM-dd"))){
					//所选日期合法性判断
					MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_time_range);
				}else {
					// "0" edits the start date; any other type string edits the end date.
					if("0".equals(type)){
						if(CommonUtils.isTimeRangeValid(time,endDate)){
							startDate = time;
							startDateView.setText(startDate);
						}else{
							MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_time_range);
						}
					}else{
						if(CommonUtils.isTimeRangeValid(startDate,time)){
							endDate = time;
							endDateView.setText(endDate);
						}else{
							MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_time_range);
						}
					}
				}
			}
		});
		// The picker slides in at the bottom of the window, starting at today's date.
		timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0,new Date());
	}

	@Override
	public void initListeners() {
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		recordListView.setOnScrollListener(this);
	}

	@Override
	public void initValues() {
		setTopTitleRes(R.string.title_activity_recharge_record_filter);
		// Shows a total of "0.00" until the first search completes.
		String totalString = String.format(getString(R.string.title_total), "0.00");
		totalAmountView.setText(totalString);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),R.layout.activity_user_receipt_record_list_filter,null);
		startDateView = findView(view,R.id.tv_urrlf_start_date);
		endDateView = findView(view,R.id.tv_urrlf_end_date);
		searchButton = findView(view,R.id.tv_in_urr_search_filter);
		totalAmountView = findView(view,R.id.tv_urrlf_total);
		recordListView = findView(view,R.id.lv_urrlf_record);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_urrlf_start_date:
				//开始时间
				showDatePicker("0");
			break;

			case R.id.tv_urrlf_end_date:
				//结束时间
				showDatePicker("1 ");
			break;

			case R.id.tv_in_urr_search_filter:
				// A search always restarts at page 1, so processHandlerMsg replaces the old rows
				// instead of appending to them.
				pageNo = 1;
				loadRecords();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		recordListView.setFirstVisibleItem(firstVisibleItem);
		// Header and footer views are subtracted so the index counts data rows only; e.g. first 0,
		// 10 visible, 1 header and 1 footer gives 8.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - recordListView.getHeaderViewsCount()
				- recordListView.getFooterViewsCount();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with 30 rows loaded from two full pages and row 30 visible when scrolling
		// stops, page 3 is requested.
		if(itemCount == 15 && lastVisibleIndex == recordAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
			// Nothing of the next page is counted until it arrives, so stopping at the end again
			// meanwhile asks for no further page.
			itemCount = 0;
			pageNo++;
			loadRecords();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
			case 0:
				// Ends any pull-to-refresh indicator whatever the outcome.
				recordListView.refreshComplete();
				if(footerView != null){
					// A page of fewer than 15 rows is the last one, so the load-more footer is
					// dropped.
					if(recordListView.getFooterViewsCount() > 0 && 15 != itemCount){
						recordListView.removeFooterView(footerView);
					}
				}
				// Null means the request failed; the rows already shown stay as they are.
				if(fetchedRecords == null){
					MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_unknow);
				}else {
					if(fetchedRecords.size() == 0){
						// An empty first page clears the previous search's rows, so a search with
						// no matches shows an empty list.
						if(pageNo == 1 && records != null){
							records.clear();
							recordAdapter.notifyDataSetChanged();
						}
						MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_no_info);
					}else{
						if(pageNo == 1){
							if(records == null){
								records = new ArrayList<UserReceiptRecordModel>();
							}else {
								records.clear();
							}
							records.addAll(fetchedRecords);
							recordAdapter = new UserReceiptRecordListAdapter(getPageContext(), records);
							// The footer is added before setAdapter, as older ListView versions
							// require.
							if(itemCount == 15 && recordListView.getFooterViewsCount() == 0){
								//第一次加载完毕之后设置footerview
								if(footerView == null){
									footerView = View.inflate(getPageContext(),R.layout.load_more,null);
								}
								recordListView.addFooterView(footerView);
							}
							recordListView.setAdapter(recordAdapter);
						}else {
							// Later pages extend the same list, so the adapter built for page 1
							// only needs a refresh.
							records.addAll(fetchedRecords);
							recordAdapter.notifyDataSetChanged();
						}
					}
				}
				// Only first-page responses set totalAmount, so the label is refreshed only then.
				if(pageNo == 1){
					String totalString = String.format(getString(R.string.title_total), totalAmount);
					totalAmountView.setText(totalString);
				}
				break;
		}
	}
}
