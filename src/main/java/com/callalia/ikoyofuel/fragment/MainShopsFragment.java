/*
 * Shows the shop home tab: the user's points, an advert banner and a list of goods, all from one
 * goods-index response, plus shortcut texts and top-bar buttons that open shop screens. onPageLoad
 * starts loadGoodsIndex on a new thread, which stores the parsed model in indexModel and posts
 * what 0 with the response code. processHandlerMsg then sets the load state and, on code 100,
 * refreshes every view from indexModel. On resume, a logged-in user's points are fetched
 * separately and posted as what 10, which updates only the points text. Banner autoplay follows
 * the fragment's pause, resume and hidden state.
 */
package com.callalia.ikoyofuel.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.topbar.TopBarLayout;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.shops.GoodsDetailActivity;
import com.callalia.ikoyofuel.activity.shops.GoodsListActivity;
import com.callalia.ikoyofuel.activity.shops.IntegralDetailsActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderManagerActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.adapter.shops.ShopsGoodsListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.banner.AdvertClickListener;
import com.callalia.ikoyofuel.banner.AdvertViewHolder;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsIndexModel;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.util.ArrayList;

/**
 * 商城首页
 *
 */
public class MainShopsFragment extends HHBaseDataFragment implements View.OnClickListener {
    // View
    private TextView pointsText;
    private TextView integralText;
    private TextView helperText;
    private TextView buyText;
    private TextView goodsText;
    private HHBannerView bannerView;
    private HHAtMostListView goodsListView;

    /**
     * Written by the loader thread only on a 100 response and read by refreshIndexViews and
     * openGoodsDetail; a failed reload keeps the previous model.
     */
    private ShopsGoodsIndexModel indexModel;
    /**
     * Holds one blank CommonAdvertModel when the response has no adverts, so the banner has a
     * single page.
     */
    private ArrayList<CommonAdvertModel> advertList;

    /**
     * 获取商品首页
     *
     */
    private void loadGoodsIndex() {
        // The user id is captured before the thread starts, so the worker uses this fixed value.
        final String uId = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getGoodsIndex(uId);
                int code = JsonUtils.getCode(json);
                if (code == 100) {
                    // The model is stored from the worker thread and the message carries only the
                    // code; processHandlerMsg reads indexModel only when that code is 100.
                    indexModel = JsonParseUtils.parseModel(ShopsGoodsIndexModel.class, json);
                }
                Message message = getHandler().obtainMessage();
                message.what = 0;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 更新用户积分
     *
     */
    private void loadPoints() {
        final String uid = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getUserPointAndCertInfo(uid);
                int code = JsonUtils.getCode(json);
                // Non-100 responses post nothing, so the points text keeps whatever value it
                // already shows.
                if (code == 100) {
                    String points = JsonUtils.getNestedDecodedString(json, "result", "user_points");
                    Message message = getHandler().obtainMessage();
                    // The points string travels in obj and is set on the text view unchanged by
                    // case 10.
                    message.what = 10;
                    message.obj = points;
                    sendHandlerMessage(message);
                }
            }
        }).start();
    }

    /**
     * 跳转商品详细页面
     *
     * @param position 位置
     */
    private void openGoodsDetail(int position) {
        Intent intent = new Intent(getPageContext(), GoodsDetailActivity.class);
        // position is the value passed to GoodsItemClickListener, used directly as an index into
        // indexModel's goods list.
        intent.putExtra("goods_id", indexModel.getGoods_list().get(position).getGoods_id());
        startActivity(intent);
    }

    /**
     * 设置Banner
     *
     */
    private void setupBanner() {
        final int screenWidth = ScreenUtils.getScreenWidth(getPageContext());
        // The banner height is half the screen width; for example, 720 px wide gives 720 x 360.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 2);
        bannerView.setLayoutParams(layoutParams);
        if (indexModel.getAdvert_list() != null && indexModel.getAdvert_list().size() != 0) {
            advertList = indexModel.getAdvert_list();
        } else {
            advertList = new ArrayList<>();
            advertList.add(new CommonAdvertModel());
        }
        // Unlike the home page banner, the indicator stays visible even for the single blank page.
        bannerView.setIndicatorVisible(true);
        bannerView.setBannerPageClickListener(new AdvertClickListener(getPageContext(), advertList));
        bannerView.setPages(advertList, new HolderCreator() {
            @Override
            public ViewHolder createHolder() {
                return new AdvertViewHolder();
            }
        });
        bannerView.startAutoPlay();
    }

    /**
     * 设置热门商品的数据
     *
     */
    private void setupGoodsList() {
        // A null goods list leaves the list view with whatever adapter it already had.
        if (indexModel.getGoods_list() != null) {
            // 设置商品数据
            ShopsGoodsListAdapter adapter;
            adapter = new ShopsGoodsListAdapter(getPageContext(), indexModel.getGoods_list());
            // The goods adapter is wrapped in HHMultiItemRowListAdapter with 2 and a 1 dp value
            // converted to pixels, and item taps are routed to GoodsItemClickListener.
            HHMultiItemRowListAdapter rowListAdapter =
                    new HHMultiItemRowListAdapter(getPageContext(),
                            adapter, 2, DensityUtils.dip2px(getPageContext(), 1),
                            new GoodsItemClickListener());
            goodsListView.setAdapter(rowListAdapter);
        }
    }

    /**
     * 刷新首页的View
     *
     */
    private void refreshIndexViews() {
        // 积分
        String userPoints = indexModel.getUser_point().getUser_points();
        // An empty or null points string is shown as "0".
        String points = TextUtils.isEmpty(userPoints) ? "0" : indexModel.getUser_point().getUser_points();
        pointsText.setText(points);
        // Banner
        setupBanner();
        // 热门商品
        setupGoodsList();
    }

    @Override
    public void initListeners() {
        integralText.setOnClickListener(this); // 当前积分
        helperText.setOnClickListener(this); // 购物帮助
        buyText.setOnClickListener(this); // 我的订单
        goodsText.setOnClickListener(this); // 商品分类
    }

    @Override
    public boolean initOnCreate() {
        // The shop title is set first, but the title text is then overwritten below with the
        // category string.
        setTopTitle(getString(R.string.shops));
        TopBarLayout topBar = (TopBarLayout) getTopLayout();
        topBar.getLeftText().setVisibility(View.VISIBLE);
        int leftPadding = DensityUtils.dip2px(getPageContext(), 10);
        // Horizontal padding is 10 dp and vertical padding a third of that; for example, 10 dp as
        // 20 px gives 6 px top and bottom through integer division.
        topBar.getLeftText().setPadding(leftPadding, leftPadding / 3, leftPadding, leftPadding / 3);
        topBar.getLeftText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_usdt, 0, 0, 0);
        topBar.getTitleText().setTextColor(ContextCompat.getColor(getPageContext(), R.color.app_color));
        topBar.getTitleText().setText(R.string.category);
        topBar.getTitleText().setTextSize(14);
        // Both top-bar texts share onClick, where they match the mir_tv_right_text and
        // mir_tv_left_text cases.
        topBar.getRightText().setOnClickListener(this);
        topBar.getLeftText().setOnClickListener(this);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fragment_main_shops, null);
        bannerView = findView(view, R.id.mis_bv_advert);
        pointsText = findView(view, R.id.mis_tv_points);
        integralText = findView(view, R.id.mis_tv_integral);
        helperText = findView(view, R.id.mis_tv_help);
        buyText = findView(view, R.id.mis_tv_buy);
        goodsText = findView(view, R.id.mis_tv_goods);
        goodsListView = findView(view, R.id.mis_lv_goods);
        return view;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void onClick(View v) {
        // Points, orders and order management send guests to login; help, categories and the left
        // top-bar text open for anyone.
        switch (v.getId()) {
            case R.id.mis_tv_integral: // 当前积分
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    startActivity(new Intent(getPageContext(), IntegralDetailsActivity.class));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case R.id.mis_tv_help: // 购物帮助
                Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.shopping_help));
                intent.putExtra("helper_id", "4");
                startActivity(intent);
                break;
            case R.id.mis_tv_buy: // 我的订单
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    // GoodsListActivity gets from 2 here, from 3 from the left top-bar text and no
                    // from extra from the categories text; what each value selects is up to that
                    // activity.
                    startActivity(new Intent(getPageContext(), GoodsListActivity.class).putExtra("from", 2));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case R.id.mis_tv_goods: // 商品分类
                startActivity(new Intent(getPageContext(), GoodsListActivity.class));
                break;
            case R.id.mir_tv_right_text: // 订单管理
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    startActivity(new Intent(getPageContext(), UserOrderManagerActivity.class));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case R.id.mir_tv_left_text:
                startActivity(new Intent(getPageContext(), GoodsListActivity.class).putExtra("from", 3));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only banner autoplay is toggled here; unlike the home tab, showing this tab again does
        // not reload the goods.
        if (isHidden()) {
            if (bannerView != null) {
                bannerView.stopPlay();
            }
        } else {
            if (bannerView != null) {
                bannerView.startAutoPlay();
            }
        }
    }

    @Override
    public void onPageLoad() {
        loadGoodsIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
        // Points are refetched only once the view exists and the user is logged in; guests keep
        // the value from the last index load.
        if (pointsText != null && UserPrefs.isLoggedIn(getPageContext())) {
            loadPoints();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any loading dialog is dismissed for every message type.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0: // 商品首页信息
                switch (msg.arg1) {
                    // Codes -1 and 100001 mark the page failed, 100 refreshes all index views, and
                    // any other code shows the no-data state.
                    case -1: // 网络错误
                    case 100001: // 服务器错误
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100: // 请求成功
                        changeLoadState(HHLoadState.SUCCESS);
                        refreshIndexViews();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case 10: // 当前积分
                // Only the points text changes; the banner and goods list stay as they were.
                pointsText.setText((String) msg.obj);
                break;
        }
    }


    /**
     * Forwards taps from the row-list adapter to openGoodsDetail with the position it receives.
     */
    private class GoodsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openGoodsDetail(position);
        }
    }
}
