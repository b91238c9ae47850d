/*
 * Runs the same paged-list flow on an HHRefreshListView. A background thread runs fetchData for
 * pageIndex and stores the result in pendingData and pendingSize. Message 1000 hands it to
 * processHandlerMsg, which sets the load state, adds or removes the footer, and either rebuilds
 * the list for page 1 or appends a later page. Only the scroll-triggered next-page load sets
 * isLoadingMore; refreshes and the first load start a fetch without that flag. A refresh asked for
 * while a next page loads waits until that page is handled.
 */
package com.albetia.hhbaseutils.frag;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

abstract public class HHBaseRefreshListViewFragement<T> extends HHBaseDataFragment implements OnRefreshListener, OnScrollListener,
		OnItemClickListener {

	private int pageIndex = 1;
	private View footerView;
	private int lastVisiblePosition = 0;
	private List<T> dataList;
	private List<T> pendingData;
	private int pendingSize = 0;
	/**
	 * Set just before a next-page fetch and cleared when any message 1000 is handled.
	 */
	private boolean isLoadingMore = false;
	// A refresh asked for while the next page loads runs once that page is handled.
	private boolean isRefreshPending = false;
	private HHRefreshListView listView;
	private BaseAdapter adapter;
	private boolean isLoadMoreEnable = true, isRefreshEnable = true;


	//实现的模板方法
	abstract protected List<T> fetchData(int page);
	abstract protected void onListItemSelected(int position);
	abstract protected BaseAdapter createAdapter(List<T> dataList);
	abstract protected void initData();

	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				pendingData = fetchData(pageIndex);
				pendingSize = ((pendingData == null) ? 0 : pendingData.size());
				sendMessageWhat(1000);
			}
		}).start();
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		if(isRefreshEnable) {
			this.listView.setOnRefreshListener(HHBaseRefreshListViewFragement.this);
		}
		listView.setOnScrollListener(this);
	}

	@Override
	public boolean initOnCreate() {
		initData();
		return false;
	}

	@Override
	public void initValues() {
		if(getArguments()!=null) {
			// Both default to true when the arguments lack the "load_more" or "refresh" key.
			this.isLoadMoreEnable = getArguments().getBoolean("load_more", true);
			this.isRefreshEnable = getArguments().getBoolean("refresh", true);
		}
	}

	@Override
	public View initView() {
		View contentView = View.inflate(getPageContext(), R.layout.hh_activity_refresh_listview, null);
		listView = ViewFinder.findView(contentView, R.id.hh_lv_base);
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position<listView.getHeaderViewsCount() ){
			this.listView.refreshComplete();
			return;
		}
		// With two headers and 5 items, positions 2..6 select items 0..4; anything past 6 is a
		// footer and does nothing.
		if(position> listView.getHeaderViewsCount() +dataList.size()-1) {
			return;
		}
		onListItemSelected(position-listView.getHeaderViewsCount() );
	}


	@Override
	public void onPageLoad() {
		loadData();
	}

	@Override
	public void onRefresh() {
		if (isLoadingMore) {
			isRefreshPending = true;
			return;
		}
		pageIndex = 1;
		loadData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		int syncVisibleItemCount = visibleItemCount;
		// Headers and footers are subtracted so the value can be compared with adapter.getCount().
		// First 0, 4 visible, no header and one footer give 3, matching a 3-item adapter.
		lastVisiblePosition = firstVisibleItem + syncVisibleItemCount - listView.getFooterViewsCount()
				- listView.getHeaderViewsCount();
	}

	protected abstract int getPageSize();
	protected List<T> getDataList(){
		return dataList;
	}
	protected HHRefreshListView getListView(){
		return listView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when idle, no next page is loading, the list end is visible and
		// the previous fetch filled a page, e.g. 10 items for a page size of 10.
		if (isLoadMoreEnable && !isLoadingMore && pendingSize ==  getPageSize() &&
				lastVisiblePosition  == adapter.getCount() &&
				scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {
			isLoadingMore = true;
			pageIndex++;
			loadData();
		}
	}

	@Override
	public void processHandlerMsg(android.os.Message msg) {
		if (msg.what == 1000) {
			isLoadingMore = false;
			// The just-loaded page is discarded and the refresh restarts from page 1.
			if (isRefreshPending) {
				isRefreshPending = false;
				onRefresh();
				return;
			}
			if (listView != null) {
				listView.refreshComplete();
			}
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				// Fewer items than a page means no more data, so the footer is taken off.
				if(getPageSize() !=  pendingSize){
					listView.removeFooterView(footerView);
				}
			}
			if (pendingData == null) {
				changeLoadState(HHLoadState.FAILED);
			} else if (pendingData.size() == 0) {
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					MessageHelper.getInstance().showToastById(getPageContext(), R.string.hh_no_data);
				}
			} else {
				changeLoadState(HHLoadState.SUCCESS);
				if (pageIndex ==1) {
					if (dataList == null) {
						dataList = new ArrayList<T>();
					}else{
						dataList.clear();
					}
					dataList.addAll(pendingData);
					adapter = createAdapter(dataList);
					// The footer is added only when page 1 came back full, and it goes in before
					// setAdapter, as older Android versions require for list footers.
					if (isLoadMoreEnable) {
						if (pendingSize ==  getPageSize()) {
							if (listView.getFooterViewsCount() == 0) {
								if (footerView == null) {
									footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
								}
								listView.addFooterView(footerView);
							}
						}
					}
					listView.setAdapter(adapter);
				} else {
					// Later pages extend the list the current adapter already wraps, so notifying
					// it is enough.
					dataList.addAll(pendingData);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
