/*
 * Drives a paged list screen. fetchData runs on a background thread, and its result is parked in
 * pendingData and pendingSize. Message 1000 brings that result back to processHandlerMsg, which
 * updates the load state, the footer and the adapter. Page 1 replaces the list and builds a new
 * adapter, while later pages append and notify. Scrolling to the end while idle asks for the next
 * page only when the last fetch returned a full page. isLoading keeps one fetch in flight and
 * defers refreshes until it ends.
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
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView.OnRefreshListener;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

abstract public class HHBaseListViewFragement<T> extends HHBaseDataFragment implements OnRefreshListener, OnScrollListener,
		OnItemClickListener {

	///默认设置
	private int pageIndex = 1;
	private View footerView;
	private int lastVisiblePosition = 0;
	private List<T> dataList;
	/**
	 * Written by the worker thread and read in processHandlerMsg; pendingSize also decides whether
	 * another page may exist.
	 */
	private List<T> pendingData;
	private int pendingSize = 0;
	private SwipeRefreshListView listView;
	private BaseAdapter adapter;
	private boolean isLoadMoreEnable = true, isRefreshEnable = true;
	// True from loadData until message 1000 is handled, so only one fetch runs at a time.
	private boolean isLoading = false;
	// A refresh asked for during a fetch runs once that fetch is handled.
	private boolean isRefreshPending = false;


	//实现的模板方法
	abstract protected List<T> fetchData(int page);
	abstract protected void onListItemSelected(int position);
	abstract protected BaseAdapter createAdapter(List<T> dataList);
	abstract protected void initData();

	private void loadData() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				pendingData = fetchData(pageIndex);
				// A null result counts as zero items here but is still reported as FAILED when
				// handled.
				pendingSize = ((pendingData == null)? 0 : pendingData.size());
				sendMessageWhat(1000);
			}
		}).start();
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		if(isRefreshEnable) {
			this.listView.setOnRefreshListener(HHBaseListViewFragement.this);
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
			// Both features default to on; the argument keys "load_more" and "refresh" can turn
			// them off.
			this.isLoadMoreEnable = getArguments().getBoolean("load_more", true);
			this.isRefreshEnable = getArguments().getBoolean("refresh", true);
		}
	}

	@Override
	public View initView() {
		View contentView = View.inflate(getPageContext(), R.layout.hh_activity_listview, null);
		listView = ViewFinder.findView(contentView, R.id.hh_lv_base);
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header rows. With one header and 10 items, positions 1..10 map to
		// items 0..9, position 0 is the header, and 11 would be the footer, which is ignored.
		if(position<listView.getHeaderViewsCount() ){
			this.listView.onRefreshComplete();
			return;
		}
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
		if (isLoading) {
			isRefreshPending = true;
			return;
		}
		pageIndex = 1;
		loadData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		int syncVisibleItemCount =  visibleItemCount;
		// Counts only data rows. First 5, 6 visible, one header and one footer give 5 + 6 - 1 - 1
		// = 9, which equals adapter.getCount() when the last of 9 items is on screen.
		lastVisiblePosition = firstVisibleItem + syncVisibleItemCount -listView.getFooterViewsCount()- listView.getHeaderViewsCount();
	}

	protected abstract int getPageSize();
	protected List<T> getDataList(){
		return dataList;
	}
	protected SwipeRefreshListView getListView(){
		return listView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A full last page (pendingSize equals getPageSize) is the only sign more data may exist.
		// With a page size of 20, a 20-item fetch allows paging and a 7-item one stops it.
		if (!isLoading && isLoadMoreEnable && pendingSize ==  getPageSize() && lastVisiblePosition  == adapter.getCount() &&
				scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {
			pageIndex++;
			loadData();
		}
	}

	@Override
	public void processHandlerMsg(android.os.Message msg) {
		if (msg.what == 1000) {
			isLoading = false;
			// The fetched page is dropped and page 1 is fetched instead.
			if (isRefreshPending) {
				isRefreshPending = false;
				onRefresh();
				return;
			}
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				// A short page means the end was reached, so the loading footer is removed.
				if(getPageSize() !=  pendingSize){
					listView.removeFooterView(footerView);
				}
			}
			if (pendingData == null) {
				changeLoadState(HHLoadState.FAILED);
			} else if (pendingData.size() == 0) {
				// An empty page 1 shows the no-data state; an empty later page keeps the list and
				// only shows a toast.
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
					// The footer is added before setAdapter, which older Android versions require
					// for list footers.
					listView.setAdapter(adapter);
				} else {
					dataList.addAll(pendingData);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
