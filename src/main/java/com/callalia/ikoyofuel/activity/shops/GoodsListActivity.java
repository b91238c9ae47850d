/*
 * Shows a paged, two-column list of goods loaded on background threads, in one of three modes
 * chosen by the "from" extra: a filter bar (class, price, comprehensive order, sales), the user's
 * own buyable goods, or a keyword search bar. Each load increments loadSeq and posts its result to
 * the base activity's handler as message 0, with that sequence number in arg2. processHandlerMsg
 * keeps only the latest reply and passes it to showGoodsList, which replaces the list on page 1
 * and appends on later pages. Scrolling to the end after a full 15-item page loads the next page.
 * Refresh, search and confirmed filter choices go back to page 1 through onRefresh, and
 * searchGoods reads the filter fields that the popups write.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.shops.ShopsGoodsListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.GoodsClassListener;
import com.callalia.ikoyofuel.imp.GoodsOrderListener;
import com.callalia.ikoyofuel.imp.GoodsPriceListener;
import com.callalia.ikoyofuel.model.shops.GoodsClassModel;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsListModel;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.popup.GoodsClassPopup;
import com.callalia.ikoyofuel.popup.GoodsOrderPopup;
import com.callalia.ikoyofuel.popup.GoodsPricePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class GoodsListActivity extends HHBaseDataActivity implements View.OnClickListener, HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener

{
    private TextView classButton; //分类按钮
    private TextView priceButton; //价格按钮
    private TextView orderButton; //综合按钮
    private TextView sortButton; //销量按钮

    private TextView backButton; //返回按钮
    private EditText searchEdit; //搜索文本框
    private TextView searchButton; //搜索按钮
    private HHRefreshListView listView; //列表
    private LinearLayout filterBar; //筛选及搜索条

    private List<GoodsClassModel> goodsClasses; //商品分类列表

    private List<ShopsGoodsListModel> goodsList; //商品列表
    private List<ShopsGoodsListModel> loadedGoods; //当前页面获取到的商品列表
    /**
     * Wraps goodsAdapter to lay goods out two per row. It is created only when page 1 has items,
     * and its count is compared with lastVisibleIndex to detect the end of the list.
     */
    private HHMultiItemRowListAdapter rowAdapter;
    private ShopsGoodsListAdapter goodsAdapter; //适配器
    private View footerView; //列表底部视图

    private GoodsClassPopup classPopup; //商品分类弹窗
    private GoodsPricePopup pricePopup; //商品价格弹窗
    private GoodsOrderPopup orderPopup; //商品综合排序

    /**
     * The page numbers start at 1, and onRefresh resets them to 1. Page 1 replaces the shown
     * goods, and any later page appends to them.
     */
    private int pageNum = 1;//加载更多使用的当前页
    /**
     * Size of the last page that arrived. A value of 15 marks a full page, so more may follow; it
     * is set to 0 while the next page loads.
     */
    private int pageSize = 0; //当前获得的数据量
    /**
     * One past the last visible adapter position, not counting header or footer views; it is set
     * in onScroll.
     */
    private int lastVisibleIndex = 0; // 最后一个可见的item
    /**
     * Incremented by each load and carried back in the reply's arg2, so that replies from older
     * loads are ignored.
     */
    private int loadSeq = 0; //最新一次加载的序号

    private String classId = "0"; //当前选择的一级分类ID
    private String subClassId = "0"; //当前选择的二级分类ID
    /**
     * Maps a first-level class id to its subclasses, with an "unlimited" entry first. It is filled
     * by message 122, and key "0" gets an empty list when "unlimited" is chosen.
     */
    private Map<String, List<GoodsClassModel>> classMap = new HashMap<String, List<GoodsClassModel>>(); //防止重复加载二级分类

    private String sortType; //排序方式
    private String priceType; //价格排序方式

    private String priceMin = "0"; //价格最小值
    private String priceMax = "0"; //价格最大值

    /**
     * Copied from classId by every searchGoods call. The class popup's dismiss listener restores
     * classId from it, so browsing a class without choosing a subclass does not change the filter.
     */
    private String previousClassId = "0"; //暂存分类id，点击弹窗外部不选中时使用

    @Override
    public View initView()
    {
        View view = View.inflate(getPageContext(), R.layout.page_goods_list, null);
        listView = findView(view, R.id.lv_push_msg);
        return view;
    }

    @Override
    public boolean initOnCreate()
    {
        // A missing extra counts as 1. The values are 1 = filter bar, 2 = title for the user's own
        // goods, and 3 = search bar; any other value leaves the top bar as it is.
        int from = getIntent().getIntExtra("from", 1);
        switch (from)
        {
            case 1:
                setupFilterBar();
                break;
            case 2:
                setTopTitleRes(R.string.my_goods);
                break;
            case 3:
                setupSearchBar();
                break;
        }
        // Every filter starts at "0", and searchGoods sends these values unchanged on the first
        // load.
        sortType = "0";
        classId = "0";
        subClassId = "0";
        priceType = "0";
        priceMin = "0";
        priceMax = "0";
        return false;
    }

    /**
     * 为搜索页面设置顶部样式
     */
    private void setupSearchBar()
    {
        // The search view replaces everything in the top layout, including the title, with a fixed
        // 48dp row.
        getTopLayout().removeAllViews();
        View searchView = View.inflate(getPageContext(), R.layout.layout_top_search, null);
        getTopLayout().setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getPageContext(), 48.0F));
        params.gravity = Gravity.CENTER;
        searchView.setLayoutParams(params);
        backButton = findView(searchView, R.id.tv_search_back);
        searchEdit = findView(searchView, R.id.et_search_content);
        searchButton = findView(searchView, R.id.tv_search);
        //设置监听
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The keyboard's search action is handled in onEditorAction, just as the search button is.
        searchEdit.setOnEditorActionListener(this);
        getTopLayout().addView(searchView);
    }

    /**
     * 设置顶部筛选条
     */
    private void setupFilterBar()
    {
        setTopTitleRes(R.string.goods_list);
        View menuView = View.inflate(getPageContext(), R.layout.layout_shops_drop_down_menu, null);
        // filterBar is the anchor below which all three popups open. It exists only in mode 1, and
        // only mode 1's buttons open popups.
        filterBar = findView(menuView, R.id.ll_filter_bar);
        getTopLayout().setOrientation(LinearLayout.VERTICAL);
        orderButton = findView(menuView, R.id.tv_goods_list_order);
        sortButton = findView(menuView, R.id.tv_goods_list_sort);
        classButton = findView(menuView, R.id.tv_goods_list_classify);
        priceButton = findView(menuView, R.id.tv_goods_list_price);
        //设置点击事件
        orderButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        classButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        getTopLayout().addView(menuView);
    }

    @Override
    public void initValues()
    {
        listView.setDividerHeight(0);
    }

    @Override
    public void initListeners()
    {
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onPageLoad()
    {
        // Mode 2 loads the user's goods, and every other mode (filter or search) goes through
        // searchGoods.
        if(2 == getIntent().getIntExtra("from",1))
        {
            loadShopGoods();
        }else
        {
            searchGoods();
        }
    }

    /**
     * 加载店铺中商品列表
     */
    private void loadShopGoods()
    {
        // The sequence is taken on the UI thread before the thread starts, so the reply can be
        // matched against loadSeq later.
        final int seq = ++loadSeq;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String userId = UserPrefs.getUserId(getPageContext());
                // 获取数据
                String json =  ApiRequests.getBuyableGoodsList(userId,pageNum);
                List<ShopsGoodsListModel> goods = JsonParseUtils.parseResultList("code", "result", ShopsGoodsListModel.class, json, true);
                int code = JsonUtils.getCode(json);
                LogUtils.log("devlog","code=="+code);
                // what = 0 routes the reply to showGoodsList via processHandlerMsg; the code in
                // arg1 is only logged and not read there.
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                msg.arg2 = seq;
                msg.obj = goods;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 加载商品列表
     */
    private void searchGoods()
    {
        // The keyword is read on the UI thread. In filter mode searchEdit is null, so the request
        // carries an empty keyword.
        final String keyword = searchEdit != null ? searchEdit.getText().toString().trim() : "";
        // Records the class this request filters by, which is restored when the class popup is
        // dismissed without a choice.
        previousClassId = classId;
        final int seq = ++loadSeq;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String json = ApiRequests.getGoodsList(priceMin, priceMax, keyword, subClassId, classId, sortType, priceType, pageNum);
                List<ShopsGoodsListModel> goods;
                // In search mode an empty keyword still sends the request, but its result is
                // replaced by an empty list, so showGoodsList shows an empty page instead of the
                // no-data state.
                if (3 == getIntent().getIntExtra("from", 0) && TextUtils.isEmpty(keyword))
                {
                    goods = new ArrayList<>();
                } else
                {
                    goods = JsonParseUtils.parseResultList("code", "result", ShopsGoodsListModel.class, json, true);
                }
                int code = JsonUtils.getCode(json);
                LogUtils.log("devlog", "code==" + code);
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                msg.arg2 = seq;
                msg.obj = goods;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg)
    {
        // Any progress dialog is closed for every message, whatever its type.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what)
        {
            case 0:
                // Only the latest load is shown; replies of earlier loads are dropped.
                if (msg.arg2 == loadSeq)
                {
                    loadedGoods = (List<ShopsGoodsListModel>) msg.obj;
                    showGoodsList();
                }
                break;
            // For message 100, arg1 of -1 shows the network error; otherwise obj is shown as the
            // message text.
            case 100:
                if (msg.arg1 != -1)
                {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else
                {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
            // Sent after the first-level classes load with code 100. The "unlimited" entry added
            // here is position 0, which the class popup treats as clearing the class filter.
            case 121:
                GoodsClassModel model = new GoodsClassModel();
                model.setClass_id("0");
                model.setClass_name(getString(R.string.unlim));
                model.setIsChoosed("1");
                goodsClasses.add(0, model);


                showClassPopup();
                break;
            case 122:
                // An "unlimited" subclass with id "0" is put first. The list is cached under
                // the class it was requested for so choosing the same class again skips the request.
                GoodsClassModel subModel = new GoodsClassModel();
                subModel.setClass_id("0");
                subModel.setClass_name(getString(R.string.unlim));
                subModel.setIsChoosed("0");
                List<GoodsClassModel> subGoodsClasses = (List<GoodsClassModel>) msg.obj;
                subGoodsClasses.add(0,subModel);
                // The key comes from the message and not from classId, because the user may have
                // picked another class while the request ran.
                classMap.put(msg.getData().getString("class_id"),subGoodsClasses);
                showClassPopup();
                break;
        }
    }

    //显示商品列表
    private void showGoodsList()
    {
        if(listView != null)
        {
            listView.refreshComplete();
        }
        // A failed parse (null) counts as 0 items, so it removes the footer and stops paging.
        pageSize = loadedGoods == null ? 0 : loadedGoods.size();
        // 首先检测是否有更多项，没有删除底部的加载视图
        if (footerView != null && listView.getFooterViewsCount() > 0 && pageSize != 15)
        {
            listView.removeFooterView(footerView);
        }
        // 检测是否获取到数据
        if (loadedGoods == null)
        {
            if (pageNum == 1)
            {
                changeLoadState(HHLoadState.FAILED);
            } else
            {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.refresh_error);
            }
            // 检测是否获取到数据
        } else if (loadedGoods.size() == 0)
        {


            // The search page shows success with an empty adapter on page 1, so the search bar and
            // an empty list stay visible rather than a no-data view.
            if(3 == getIntent().getIntExtra("from",0))
            {

                if(pageNum == 1)
                {
                    changeLoadState(HHLoadState.SUCCESS);
                    goodsAdapter = new ShopsGoodsListAdapter(getPageContext(),new ArrayList<ShopsGoodsListModel>());
                    listView.setAdapter(goodsAdapter);
                }else
                {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_more_data);
                }
            }else
            {
                if (pageNum == 1)
                {
                    changeLoadState(HHLoadState.NODATA);
                } else
                {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_more_data);
                }
            }

        } else
        {
            // Page 1 reuses the goodsList instance and refills it, then builds new adapters around
            // it.
            if (pageNum == 1)
            {
                changeLoadState(HHLoadState.SUCCESS);
                if (goodsList == null)
                {
                    goodsList = new ArrayList<>();
                } else
                {
                    goodsList.clear();
                }
                goodsList.addAll(loadedGoods);
                // 添加底部加载视图
                if (pageSize == 15 && listView.getFooterViewsCount() == 0)
                {
                    if (footerView == null)
                    {
                        footerView = View.inflate(getPageContext(), R.layout.listview_refresh_footer_view, null);
                    }
                    listView.addFooterView(footerView);
                }
                goodsAdapter = new ShopsGoodsListAdapter(getPageContext(), goodsList);
                int dividerHeight = DensityUtils.dip2px(getPageContext(), 1.0F);
                // Places 2 goods per row with a 1dp gap. Clicks go to GoodsItemClickListener,
                // which uses the position it receives as an index into goodsList.
                rowAdapter = new HHMultiItemRowListAdapter(getPageContext(), goodsAdapter, 2, dividerHeight, new GoodsItemClickListener());
                listView.setAdapter(rowAdapter);
            } else
            {
                // Later pages append to the same list and refresh rowAdapter, which page 1 has
                // already created.
                goodsList.addAll(loadedGoods);
                rowAdapter.notifyDataSetChanged();
            }
        }
    }

    // 加载更多
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // pageSize is checked first, so rowAdapter is read only after a full page has created it.
        // Paging happens only when scrolling stops with the last row visible.
        if (pageSize == 15 && lastVisibleIndex == rowAdapter.getCount() && scrollState == SCROLL_STATE_IDLE)
        {
            // Nothing of the next page is counted until it arrives, so stopping at the end again
            // meanwhile asks for no further page.
            pageSize = 0;
            pageNum++;
            onPageLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        listView.setFirstVisibleItem(firstVisibleItem);
        // For example, with firstVisibleItem 3, 6 visible items, 1 header and 1 footer, the result
        // is 3 + 6 - 1 - 1 = 7. That matches an adapter count of 7 when the last row is shown.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }

    // 点击商品跳转到对应的商品详情页面
    private class GoodsItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
        {
            // Positions reported by the row adapter are used directly as goodsList indices.
            openGoodsDetail(pos);
        }
    }

    /**
     * 跳转到商品详情页
     */
    private void openGoodsDetail(int pos)
    {
        Intent intent = new Intent(getPageContext(), GoodsDetailActivity.class);
        // The detail page receives only the goods id, under the key "goods_id".
        intent.putExtra("goods_id", goodsList.get(pos).getGoods_id());
        startActivity(intent);
    }


    @Override
    public void onRefresh()
    {
        // Used by pull-to-refresh, search and filter changes. Resetting to page 1 makes
        // showGoodsList replace the list instead of appending.
        pageNum = 1;
        onPageLoad();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        //点击回车
        // 隐藏软键盘
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_goods_list_classify://分类
                // First-level classes are fetched only once; later taps reuse the list, keeping
                // the chosen marks.
                if (goodsClasses == null) //首次加载
                {
                    loadGoodsClasses();
                } else
                {
                    showClassPopup();
                }
                break;
            case R.id.tv_goods_list_price: //价格
                showPricePopup();
                break;
            case R.id.tv_goods_list_order://综合
                // Only the button colours change here; sortType changes and the list reloads only
                // when an option in the popup is picked.
                orderButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.base_color));
                sortButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_88));
                showOrderPopup();
                break;
            case R.id.tv_goods_list_sort: //销量
                // 恢复综合筛选
                sortButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.base_color));
                orderButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_88));
                if (orderPopup != null)
                {
                    // Clears the order popup's choice, so no comprehensive option still looks
                    // chosen once sorting by sales.
                    orderPopup.getRadioGroup().clearCheck();
                }
                // Sort code "2" is sent for sales order, and the list reloads from page 1.
                sortType = "2";
                onRefresh();
                break;
            case R.id.tv_search_back: //搜索页面返回按钮
                finish();
                break;
            case R.id.tv_search: //搜索按钮
                InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                onRefresh();
                break;
        }
    }

    //获取商品分类列表
    private void loadGoodsClasses()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Level "1" under parent "0" requests the first-level classes.
                String json = ApiRequests.getGoodsClassList("1", "0");
                goodsClasses = JsonParseUtils.parseResultList("code", "result", GoodsClassModel.class, json, true);
                // The popup opens only on code 100; otherwise nothing is shown, even though
                // goodsClasses was already assigned.
                if (JsonUtils.getCode(json) == 100)
                {
                    sendMessageWhat(121);
                }
            }
        }).start();
    }

    //获取商品二级分类列表
    private void loadSubGoodsClasses()
    {
        // Captured before the thread starts, so the result is cached under the class that was
        // asked for even if classId changes meanwhile.
        final String loadClassId = classId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Level "2" requests the subclasses under the captured class id.
                String json = ApiRequests.getGoodsClassList("2", loadClassId);
                List<GoodsClassModel> subClasses = JsonParseUtils.parseResultList("code", "result", GoodsClassModel.class, json, true);
                if (JsonUtils.getCode(json) == 100)
                {
                    Message msg = obtainMessage2();
                    msg.what = 122;
                    msg.obj = subClasses;
                    msg.getData().putString("class_id", loadClassId);
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    //显示分类弹窗
    private void showClassPopup()
    {
        if (classPopup == null)
        {
            classPopup = new GoodsClassPopup(getPageContext());
        }
        // Called on every show with new listeners. It passes the cached subclasses for classId,
        // which are null if that class has not been fetched yet.
        classPopup.setData(getPageContext(), goodsClasses, classMap.get(classId), new GoodsClassListener()
        {
            @Override
            public void goodsClassClick(int position)
            {
                // Position 0 is the "unlimited" class, which clears both the class and subclass
                // filters and reloads.
                if (position == 0)
                {
                    // Dismissing runs the dismiss listener, which restores the old classId and
                    // marks. The marks and ids set below then overwrite that, so this order
                    // matters.
                    classPopup.dismiss();
                    classButton.setText(getString(R.string.shops_order_type));
                    for (int i = 0; i < goodsClasses.size(); i++)
                    {
                        if (i == position)
                        {
                            goodsClasses.get(i).setIsChoosed("1");
                        }else
                        {
                            goodsClasses.get(i).setIsChoosed("0");
                        }
                    }
                    //把二级分类都置为未选中
                    for (String key : classMap.keySet())
                    {
                        for (int j = 0; j < classMap.get(key).size(); j++)
                        {
                            classMap.get(key).get(j).setIsChoosed("0");
                        }
                    }
                    classId = "0";
                    subClassId = "0";
                    // An empty list is cached under "0", so later shows with classId "0" get an
                    // empty subclass list instead of null.
                    classMap.put(classId, new ArrayList<GoodsClassModel>());
                    classButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_88));
                    onRefresh();
                } else
                {
                    // Picking a class only changes classId and the marks, and nothing reloads
                    // until a subclass is chosen. Dismissing first reverts classId to
                    // previousClassId.
                    classId = goodsClasses.get(position).getClass_id();
                    for (int i = 0; i < goodsClasses.size(); i++)
                    {
                        if (i == position)
                        {
                            goodsClasses.get(i).setIsChoosed("1");
                        }else
                        {
                            goodsClasses.get(i).setIsChoosed("0");
                        }
                    }
                    if (!classMap.containsKey(classId))
                    {
                        // Uncached classes are fetched, and message 122 reopens the popup. Cached
                        // classes reopen it right away with the stored list.
                        loadSubGoodsClasses();
                    }else
                    {
                        showClassPopup();
                    }

                }
            }
        }, new GoodsClassListener()
        {
            @Override
            public void goodsClassClick(int position)
            {
                // The position indexes the current class's cached list, where position 0 is its
                // "unlimited" entry.
                subClassId = classMap.get(classId).get(position).getClass_id();

                //修改状态
                for (String key : classMap.keySet())
                {
                    for (int j = 0; j < classMap.get(key).size(); j++)
                    {
                        // Only the tapped entry of the current class is marked; entries of all
                        // other cached classes are cleared, so one subclass is chosen in total.
                        if (key.equals(classId) && j == position)
                        {
                            classMap.get(key).get(j).setIsChoosed("1");
                            // For "unlimited", the button shows the chosen first-level class's
                            // name; otherwise it shows the subclass's name. Names longer than 3
                            // characters are cut to 3 plus "...", so a 5-character name becomes
                            // its first 3 characters followed by "...".
                            if (position == 0)
                            {
                                for(GoodsClassModel model : goodsClasses)
                                {
                                    if("1".equals(model.getIsChoosed()))
                                    {
                                        String text = model.getChooseName().length() > 3?model.getChooseName().substring(0, 3) + "...":model.getChooseName();
                                        classButton.setText(text);
                                    }
                                }
                            }else
                            {
                                String text = classMap.get(key).get(j).getChooseName().length() > 3?classMap.get(key).get(j).getChooseName().substring(0, 3) + "...":classMap.get(key).get(j).getChooseName();
                                classButton.setText(text);
                            }
                        }else
                            {
                            classMap.get(key).get(j).setIsChoosed("0");
                        }
                    }
                }
                // The refresh runs before dismissing. searchGoods copies the new classId into
                // previousClassId first, so the dismiss listener keeps the choice instead of
                // reverting it.
                onRefresh();
                classPopup.dismiss();
            }
        });

        classPopup.showAsDropDown(filterBar, 0, 0);
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // If the popup closes without a subclass being chosen, this returns to the class
                // of the last load and re-marks the first-level list to match.
                classId = previousClassId;
                for (int i = 0; i < goodsClasses.size(); i++)
                {
                    if (goodsClasses.get(i).getClass_id().equals(classId))
                    {
                        goodsClasses.get(i).setIsChoosed("1");
                    } else
                    {
                        goodsClasses.get(i).setIsChoosed("0");
                    }
                }
            }
        });
    }

    //显示综合排序弹窗
    private void showOrderPopup()
    {
        if (orderPopup == null)
        {
            orderPopup = new GoodsOrderPopup(getPageContext());
        }
        orderPopup.setData(getPageContext(), 0, new GoodsOrderListener()
        {
            @Override
            public void radioButtonClick(String buttonName, int sort)
            {
                // The sort code picked in the popup is sent to the server as a string.
                sortType = sort + "";
                String text;
                if(buttonName.length() > 3)
                {
                    text = buttonName.substring(0, 3) + "...";
                }else
                {
                    text = buttonName;
                }
                orderButton.setText(text);
                orderPopup.dismiss();
                onRefresh();
            }
        });
        orderPopup.showAsDropDown(filterBar, 0, 0);
        // The arrow flips while the popup is open. Dismissing restores it and sets the window's
        // background alpha back to fully opaque.
        orderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_collapse_arrow, 0);
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                orderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_drop_down_arrow, 0);
                ScreenUtils.setBackgroundAlpha(GoodsListActivity.this, 1.0f);
            }
        });
    }


    //显示价格排序弹窗
    private void showPricePopup()
    {
        if (pricePopup == null)
        {
            pricePopup = new GoodsPricePopup(getPageContext());
        }
        // The first listener resets the price fields but does not reload or close the popup; the
        // list changes only through the second listener.
        pricePopup.setData(getPageContext(), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                priceType = "0";
                priceMin = "0";
                priceMax = "0";
            }
        }, new GoodsPriceListener()
        {
            @Override
            public void onClickListener(String type, String min, String max)
            {
                priceType = type;
                priceMin = min;
                priceMax = max;
                // The bounds are compared as floats, with 0 as the fallback value. For example,
                // min "50" and max "20" show an error toast, keep the popup open and do not
                // reload.
                if(NumberUtils.parseFloat(priceMin,0f) > NumberUtils.parseFloat(priceMax,0f))
                {
                    MessageHelper.getInstance().showToastById(getPageContext(),R.string.price_interval_wrong);
                    return;
                }
                // Only the exact strings "0" and "0" count as no price range, which turns the
                // button grey; any other pair turns it red.
                if ("0".equals(priceMin) && "0".equals(priceMax))
                {
                    priceButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_88));
                    priceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_top_arrow, 0);
                }else
                {
                    priceButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.font_red));
                    priceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_bottom_arrow, 0);
                }
                pricePopup.dismiss();
                onRefresh();
            }
        });
        pricePopup.showAsDropDown(filterBar, 0, 0);
    }
}
