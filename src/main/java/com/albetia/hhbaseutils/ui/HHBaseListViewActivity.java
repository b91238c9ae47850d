/*
 * Paged list screen built on the load-state screen. loadData calls requestPageData on a new
 * thread, stores the result in fields and posts message 1000. processHandlerMsg then clears the
 * loading flag, updates the footer and the load state, and either rebuilds the list for page 1 or
 * appends to it. Pull-to-refresh resets to page 1; scrolling to the bottom while idle loads the
 * next page. At most one request runs at a time, and a refresh that arrives mid-request is
 * deferred.
 */
package com.albetia.hhbaseutils.ui;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class HHBaseListViewActivity<T> extends HHBaseDataActivity implements HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {
    /**
    * 下拉刷新的ListView
    */
    private SwipeRefreshListView listView;
    /**
    * 数据集合
    */
    private List<T> dataList;
    /**
    * 页面
    */
    private int pageIndex = 1;
    /**
    * 适配器
    */
    private BaseAdapter adapter;

    /**
    * 脚布局
    */
    private View footerView;

    /**
    * 临时存储加载的数据
    */
    private List<T> loadedData;

    /**
    * 最后可见数据的位置
    */
    private int lastVisibleIndex = 0;

    /**
    * 本次加载的数据条数
    */
    private int loadedCount = 0;

    /**
    * 默认加载更多
    */
    private boolean loadMoreEnabled = true;

    /**
    * 默认刷新
    */
    private boolean refreshEnabled = true;

    /**
    * 是否有页面请求正在进行
    */
    private boolean loading = false;

    /**
    * 请求进行中时收到的刷新，待当前请求结束后执行
    */
    private boolean refreshPending = false;

    @Override
    public void onRefresh() {
        // A refresh during a request only sets a flag; when that request finishes, its result is
        // discarded and page 1 is loaded.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Page 1 makes processHandlerMsg clear dataList and build a new adapter.
        pageIndex = 1;
        loadData();

    }

    /**
    * ListView滚动状态改变时回调，静止且滚动到底部时加载下一页
    */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // The next page loads only if the last page was full and the bottom row is visible while
        // idle. With page size 20 and 40 loaded rows, a full page and lastVisibleIndex 40 load
        // page 3. A short last page, say 7 rows, stops further loads.
        if (!loading && loadMoreEnabled && loadedCount == getPageSize() && lastVisibleIndex == adapter.getCount() && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == arg1) {
            pageIndex = pageIndex + 1;
            loadData();
        }
    }

    /**
    * ListView滚动时回调，记录第一个可见项和最后可见数据的位置
    */
    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.setFirstVisibleItem(firstVisibleItem);

        // This counts only data rows. With 1 header, 1 footer, first item 30 and 12 visible:
        // 30+12-1-1=40, the last data row of 40.
        int lastIndex = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount();
        lastVisibleIndex = lastIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击的是头布局
        if (position < listView.getHeaderViewsCount()) {
            // A tap on a header only ends the refresh state.
            listView.onRefreshComplete();
            return;
        }
        // 如果超过已存在的脚布局、也什么都不做
        if (position > listView.getHeaderViewsCount() + dataList.size() - 1) {
            return;
        }
        // Converts the list position into a dataList index by removing the header offset.
        int itemPostion = position - listView.getHeaderViewsCount();
        onItemClicked(itemPostion);
    }

    @Override
    public void onPageLoad() {
        // Unlike onRefresh, this keeps the current pageIndex.
        loadData();
    }

    /**
     * 加载数据
     *
     * @return void 返回类型
     */
    private void loadData() {
        // Setting the flag before the thread starts makes scroll and refresh callbacks see the
        // request at once.
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // requestPageData runs off the main thread. A null result means failure and an
                // empty list means no data; both are read later by processHandlerMsg.
                loadedData = requestPageData(pageIndex);
                loadedCount = loadedData == null ? 0 : loadedData.size();
                sendMessageWhat(1000);
            }
        }).start();
    }

    /**
     * 对于列表处理消息(adapter不为空时)
     *
     * @param msg void 返回类型
     */
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what == 1000) {
            loading = false;
            // The pending refresh wins: this page's result is dropped, and onRefresh starts page 1
            // now that loading is false.
            if (refreshPending) {
                refreshPending = false;
                onRefresh();
                return;
            }
            if (listView != null) {
                listView.onRefreshComplete();
            }
            // 数据不足一页时移除脚布局
            if (footerView != null && listView.getFooterViewsCount() > 0 && getPageSize() != loadedCount) {
                listView.removeFooterView(footerView);
            }
            if (loadedData == null) {
                // A failure keeps the rows already shown and only changes the state.
                changeLoadState(HHLoadState.FAILED);
            } else if (loadedData.size() == 0) {
                // An empty first page shows the no-data view; an empty later page only shows a
                // toast and keeps the rows already shown.
                if (pageIndex == 1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.hh_no_data);
                }
            } else {
                changeLoadState(HHLoadState.SUCCESS);
                if (pageIndex == 1) {
                    // dataList keeps the same list object across refreshes, but a new adapter is
                    // created every time.
                    if (dataList == null) {
                        dataList = new ArrayList<T>();
                    } else {
                        dataList.clear();
                    }
                    dataList.addAll(loadedData);
                    // create adapter
                    adapter = createAdapter(dataList);
                    // footerView
                    if (loadMoreEnabled && loadedCount == getPageSize() && listView.getFooterViewsCount() == 0) {
                        if (footerView == null) {
                            footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
                        }
                        listView.addFooterView(footerView);
                    }
                    listView.setAdapter(adapter);
                } else {
                    // Later pages append to the same list and notify the existing adapter.
                    dataList.addAll(loadedData);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
    * 请求分页数据
    *@return 由子类直接返回分页数据
    */
    protected abstract List<T> requestPageData(int pageIndex);

    /**
    * 得到每页大小
    *@return 每页数量
    */
    protected abstract int getPageSize();

    /**
    * 具体交给子类实现的创建adapter方法
    *@return 显示dataList中数据的adapter
    */
    protected abstract BaseAdapter createAdapter(List<T> dataList);

    /**
     * 初始化数据 由子类实现
     *
     * @return void 返回类型
     */
    protected abstract void initData();

    /**
     * 监听当item被选中
     *
     * @param position 位置索引
     *
     * @return void 返回类型
     */
    protected abstract void onItemClicked(int position);

    /**
     * 功能简述:获取整个数据集合 功能详细描述:获取整个数据集合 <br>
     * 注意:
     *
     * @return dataList
     */
    protected List<T> getDataList() {
        return dataList;
    }

    protected SwipeRefreshListView getListView() {
        return listView;
    }

    /**
     * 设置下次加载的页码，如重新从第1页加载
     */
    protected void setPageIndex(int pageIndex) {
        // Setting 1 makes the next load replace the list; any other value appends.
        this.pageIndex = pageIndex;
    }


    /**
     * 初始化监听器
     *
     * @return void 返回类型
     */
    @Override
    public void initListeners() {
        // item的点击事件
        listView.setOnItemClickListener(this);
        // Without this listener, pull-to-refresh never reaches onRefresh.
        if (refreshEnabled) {
            // 刷新
            listView.setOnRefreshListener(this);
        }
        listView.setOnScrollListener(this);
    }

    /**
     * 在onCreate中初始化数据
     *
     * @return boolean 返回false时页面进入加载状态
     */
    @Override
    public boolean initOnCreate() {
        initData();
        // Returning false makes HHBaseDataActivity switch to the loading state right after
        // initData.
        return false;
    }

    /**
     * 初始化传进来的值
     *
     * @return void 返回类型
     */
    @Override
    public void initValues() {
        // Both flags default to true when the starting intent lacks the extra.
        loadMoreEnabled = getIntent().getBooleanExtra("load_more", true);
        refreshEnabled = getIntent().getBooleanExtra("refresh", true);
    }

    /**
     * 初始化视图
     *
     * @return 返回要加载的View
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_listview, null);
        // Other methods dereference listView, so this method must have run before them.
        listView = ViewFinder.findView(view, R.id.hh_lv_base);
        return view;
    }
}
