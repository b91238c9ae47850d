/*
 * Shows the points mall screen: an advert banner, the user's points and a two-column grid of
 * goods, with entries to points details, help, exchanges, the goods list and orders. onPageLoad
 * starts loadIndex on a worker thread, which stores the parsed ShopsGoodsIndexModel in goodsIndex
 * and posts message 0 with the response code. processHandlerMsg then sets the load state, and on
 * code 100 bindIndexData fills the points, banner and grid from goodsIndex. Separately, onResume
 * fetches only the points when logged in and posts message 10, which overwrites the points text.
 * goodsIndex is the shared state read by the bind, banner, grid and item-click code, so all of
 * these must run only after a successful load.
 */
package com.callalia.ikoyofuel.second.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.shops.GoodsDetailActivity;
import com.callalia.ikoyofuel.activity.shops.GoodsListActivity;
import com.callalia.ikoyofuel.activity.shops.IntegralDetailsActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderManagerActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.adapter.shops.ShopsGoodsListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsIndexModel;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.banner.AdvertClickListener;
import com.callalia.ikoyofuel.banner.AdvertViewHolder;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.util.ArrayList;

/**
 * 积分商城
 */
public class ShopsActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Replaced only by loadIndex's worker thread when the code is 100. The bind and click paths
     * read it without a null check.
     */
    private ShopsGoodsIndexModel goodsIndex;

    private HHBannerView banner;
    /**
     * Either goodsIndex's own advert list or a one-item placeholder list; the same list is given
     * to both the banner pages and the click listener, so their positions match.
     */
    private ArrayList<CommonAdvertModel> adverts;
    /**
     * Written both by bindIndexData and by the points refresh; whichever message is handled last
     * wins.
     */
    private TextView pointsView;
    private TextView integralView;
    private TextView helperView;
    private TextView exchangeView;
    private TextView goodsListView;
    private HHAtMostListView goodsGridView;

    @Override
    public void initListeners() {
        integralView.setOnClickListener(this);
        helperView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        goodsListView.setOnClickListener(this);
    }

    @Override
    public void initValues() {
    }

    @Override
    public boolean initOnCreate() {
        setTopTitle(getString(R.string.shops_title));// 设置公共标题
        TitleBarViewManager titleBarManager = (TitleBarViewManager) getPageManager().getTopViewManager();
        titleBarManager.getRightIconView().setVisibility(View.VISIBLE);
        // 10dp in pixels; vertical padding is a third of it, using integer division, e.g. 30px
        // horizontal gives 10px vertical on a 3x density screen.
        int padding = DensityUtils.dip2px(getPageContext(), 10.0f);
        titleBarManager.getRightIconView().setPadding(padding, padding / 3, padding, padding / 3);
        titleBarManager.getRightIconView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.uc_top_order, 0, 0, 0);
        titleBarManager.getRightTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.font_gray));
        titleBarManager.getRightTextView().setText(R.string.uc_top_order);

        // Both the right layout and its icon get this listener. A tap on the icon reports the
        // icon's id and opens the goods list with from 3, while a tap elsewhere in the layout
        // reports the layout's id and opens orders.
        titleBarManager.getRightLayout().setOnClickListener(this);
        titleBarManager.getRightIconView().setOnClickListener(this);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_shops_main, null);
        banner = findView(view, R.id.banner);
        pointsView = findView(view, R.id.tv_shops_notice);
        integralView = findView(view, R.id.tv_shops_my_integral);
        helperView = findView(view, R.id.tv_shops_help_center);
        exchangeView = findView(view, R.id.tv_shops_my_exchange);
        goodsListView = findView(view, R.id.tv_shops_to_go);
        goodsGridView = findView(view, R.id.gv_shops);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shops_my_integral:
                // Points details and exchanges need a login; without one, only the login page
                // opens.
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    startActivity(new Intent(getPageContext(), IntegralDetailsActivity.class));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case R.id.tv_shops_help_center:
                Intent intent_h = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent_h.putExtra("title", getString(R.string.shops_help_center));
                // The help page is chosen by a fixed helper id, passed as a string.
                intent_h.putExtra("helper_id", "4");
                startActivity(intent_h);
                break;
            case R.id.tv_shops_my_exchange:
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    Intent intent_r = new Intent(getPageContext(), GoodsListActivity.class);
                    // The from extra tells this entry apart from the plain goods list, which sends
                    // none, and from the title icon, which sends 3.
                    intent_r.putExtra("from", 2);
                    startActivity(intent_r);
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case R.id.tv_shops_to_go:
                startActivity(new Intent(getPageContext(), GoodsListActivity.class));
                break;
            case R.id.hh_tv_title_right_icon:
                Intent intent = new Intent(getPageContext(), GoodsListActivity.class);
                intent.putExtra("from", 3);
                startActivity(intent);
                break;
            case R.id.hh_ll_title_right:
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    // 开启我的订单页面activity
                    startActivity(new Intent(getPageContext(), UserOrderManagerActivity.class));
                } else {
                    // 开启登录activity
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, including the points refresh, so any open dialog closes either
        // way.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // 100 binds the data and -1 marks failure; any other code is treated as no data.
                // The default label sits before case -1, but switch matching does not depend on
                // label order.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        bindIndexData();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case 10:
                // Carries the points string from loadUserPoints, replacing whatever bindIndexData
                // wrote.
                pointsView.setText((String) msg.obj);
                break;
        }
    }

    /**
     * 获取积分商城
     */
    private void loadIndex() {
        // Read on the calling thread before the worker starts; the runnable captures this
        // effectively final value.
        String userId = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ApiRequests.getGoodsIndex(userId);
                int code = JsonUtils.getCode(result);
                // On any other code goodsIndex keeps its previous value, or stays null on a first
                // load.
                if (code == 100) {
                    goodsIndex = JsonParseUtils.parseModel(ShopsGoodsIndexModel.class, result);
                }
                // Sent for every code, so the load state always updates, even on failure.
                Message msg = getHandler().obtainMessage();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 用户积分信息
     */
    private void loadUserPoints() {
        String userId = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ApiRequests.getUserPointAndCertInfo(userId);
                int code = JsonUtils.getCode(result);
                // On any other code no message is sent, so the points text silently keeps its last
                // value.
                if (code == 100) {
                    String points = JsonUtils.getNestedDecodedString(result, "result", "user_points");
                    Message msg = getHandler().obtainMessage();
                    msg.what = 10;
                    msg.obj = points;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    private class GoodsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openGoodsDetail(position);
        }
    }
    /**
     * 开启详情页
     */
    private void openGoodsDetail(int position) {
        Intent intent = new Intent(getPageContext(), GoodsDetailActivity.class);
        // The position must be an index into the goods list as given to the adapters, not a row
        // number.
        intent.putExtra("goods_id", goodsIndex.getGoods_list().get(position).getGoods_id());
        startActivity(intent);
    }
    /**
     * 设置广告
     */
    private void setupBanner() {
        int width = ScreenUtils.getScreenWidth(getPageContext());
        // Height is half the screen width, e.g. a 1080px-wide screen gives a 1080x540 banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 2);
        banner.setLayoutParams(layoutParams);
        // 没有广告时放入一个空广告占位
        if (goodsIndex.getAdvert_list() == null || goodsIndex.getAdvert_list().size() == 0) {
            // The placeholder is an empty CommonAdvertModel, so the banner never gets an empty
            // page list; a tap on it hands the listener an advert with unset fields.
            adverts = new ArrayList<>();
            CommonAdvertModel advert = new CommonAdvertModel();
            adverts.add(advert);
        } else {
            adverts = goodsIndex.getAdvert_list();
        }
        banner.setIndicatorVisible(true);
        banner.setBannerPageClickListener(new AdvertClickListener(getPageContext(), adverts));
        banner.setPages(adverts, new HolderCreator() {
            @Override
            public ViewHolder createHolder() {
                return new AdvertViewHolder();
            }
        });
        // Playback starts once the pages are set; onResume restarts it and onPause stops it.
        banner.startAutoPlay();
    }
    /**
     * 设置积分商品
     */
    private void setupGoodsList() {
        // With a null list no adapter is set and the grid stays empty.
        if (goodsIndex.getGoods_list() != null) {
            ShopsGoodsListAdapter adapter = new ShopsGoodsListAdapter(getPageContext(), goodsIndex.getGoods_list());
            // Wraps the goods adapter to show two items per row with a 1dp gap converted to
            // pixels.
            HHMultiItemRowListAdapter rowListAdapter = new HHMultiItemRowListAdapter(getPageContext(), adapter, 2, DensityUtils.dip2px(getPageContext(), 1.0f), new GoodsItemClickListener());
            goodsGridView.setAdapter(rowListAdapter);
        }
    }
    /**
     * 绑定数据
     */
    private void bindIndexData() {
        String userPoints = "";
        // A null or empty points value shows as "0".
        if (TextUtils.isEmpty(goodsIndex.getUser_point().getUser_points())) {
            userPoints = "0";
        } else {
            userPoints = goodsIndex.getUser_point().getUser_points();
        }
        pointsView.setText(userPoints);
        // The banner and the grid are built only after the points, and both read goodsIndex.
        setupBanner();
        setupGoodsList();
    }

    @Override
    public void onPageLoad() {
        // Only the full index loads here; the lighter points refresh comes from onResume.
        loadIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 界面暂停时停止轮播
        if (banner != null) {
            // The null check covers a pause that happens before initView has created the banner.
            banner.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 界面可见时就开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }
        // Skips the refresh until initView has created the view; logged-out users keep whatever
        // value was bound.
        if (pointsView != null) {
            if (UserPrefs.isLoggedIn(getPageContext())) {
                loadUserPoints();
            }
        }
    }

}
