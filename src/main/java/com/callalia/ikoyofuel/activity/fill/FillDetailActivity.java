/*
 * Shows one filling station's details. On page load, a worker thread fetches the station using the
 * id from the intent and the stored longitude and latitude. It parses the response into the shared
 * station field and posts a message with what 0 and the server code. processHandlerMsg runs from
 * the handler, turns that code into a load state and, only for 100, calls bindDetail to fill the
 * views. initValues, initListeners and every click branch read station, so they rely on it having
 * been set by then.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.adapter.common.CommonGalleryBannerViewHolder;
import com.callalia.ikoyofuel.adapter.fill.FillDetailPriceAdapter;
import com.callalia.ikoyofuel.adapter.fill.FillDetailServiceAdapter;
import com.callalia.ikoyofuel.adapter.fill.FillTelAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.fill.FillModel;
import com.callalia.ikoyofuel.model.user.UserGalleryListModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.banner.ImageClickListener;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.util.ArrayList;

/**
 * 加油站详情
 *
 */
public class FillDetailActivity extends HHBaseDataActivity implements View.OnClickListener {

    private HHBannerView bannerView;
    /**
     * Parsed detail, written on the worker thread in requestDetail and read on the UI side once
     * the handler message arrives; the field has no initializer, so it is null until that
     * assignment.
     */
    private FillModel station;
    private TextView stationNameText;
    private RatingBar ratingBar;
    private TextView authBadgeText;
    private TextView distanceText;
    private TextView addressText;
    private TextView navigateButton;
    private HHAtMostGridView telGrid;
    private TextView provideServicesText;
    private TextView activitiesText;
    private TextView commentCountText;
    private TextView veryGoodCountText;
    private TextView goodCountText;
    private TextView generalCountText;
    private TextView commentsButton;
    private TextView addCommentButton;
    private TextView btnAddOrder;
    private HHAtMostGridView serviceGrid;
    private HHAtMostListView priceList;
    /**
     * Pages given to the banner: either the station's own gallery or a list holding one empty
     * model, so the banner always has at least one page.
     */
    private ArrayList<UserGalleryListModel> galleryList;

    /**
     * Reached only from processHandlerMsg on code 100, after station was assigned; the service
     * grid is hidden when the list is null or empty and filled through its adapter otherwise.
     */
    private void bindDetail() {
        setupBanner();

        if (station.getService_list() == null || station.getService_list().size() == 0) {
            serviceGrid.setVisibility(View.GONE);
        } else {
            serviceGrid.setVisibility(View.VISIBLE);
            FillDetailServiceAdapter mServiceAdapter = new FillDetailServiceAdapter(getPageContext(), station.getService_list());
            serviceGrid.setAdapter(mServiceAdapter);
        }

        stationNameText.setText(station.getFilling_station_name());
        // avg_score must be numeric text, because Float.parseFloat throws on null or non-numeric
        // input.
        ratingBar.setRating(Float.parseFloat(station.getAvg_score()));
        //0 未认证 1 已认证
        if ("0".equals(station.getIs_authentication())) {
            authBadgeText.setText(R.string.pleaseFixUp);
        } else {
            authBadgeText.setText(R.string.authBadge);
        }

        //距离
        distanceText.setText(station.getDistance());
        //地址
        String temp = String.format(getPageContext().getString(R.string.address), (station.getAddress() + station.getAddress_detail()));
        addressText.setText(temp);

        telGrid.setVisibility(View.VISIBLE);
        // Numbers are split on the full-width comma, so text without one gives a one-element array
        // and each element becomes one grid cell; the grid is shown whatever the result.
        String str[] = station.getContact_tel().split("\\，");
        FillTelAdapter phoneAdapter = new FillTelAdapter(str, getPageContext());
        telGrid.setAdapter(phoneAdapter);


        // Null or empty services fall back to the no-content string, and the activities text below
        // falls back to the no-activity string in the same way.
        if (!TextUtils.isEmpty(station.getProvide_services())) {
            provideServicesText.setText(station.getProvide_services());
        } else {
            provideServicesText.setText(R.string.no_content);
        }

        if (!TextUtils.isEmpty(station.getPreferential_activities())) {
            activitiesText.setText(station.getPreferential_activities());
        } else {
            activitiesText.setText(R.string.no_activity);
        }

        // Total, very-good, good and general comment counts are each put into their own format
        // resource unchanged.
        String commentCountStr = String.format(getPageContext().getString(R.string.commentCount), station.getComment_count());
        commentCountText.setText(commentCountStr);

        String veryGoodCountStr = String.format(getPageContext().getString(R.string.veryGood), station.getVery_good_count());
        veryGoodCountText.setText(veryGoodCountStr);

        String goodCountStr = String.format(getPageContext().getString(R.string.good), station.getGood_count());
        goodCountText.setText(goodCountStr);

        String generalCountStr = String.format(getPageContext().getString(R.string.general), station.getGeneral_count());
        generalCountText.setText(generalCountStr);

        FillDetailPriceAdapter mPriceAdapter = new FillDetailPriceAdapter(getPageContext(), station.getPrice_list());
        priceList.setAdapter(mPriceAdapter);
    }

    /**
     * The intent id and stored coordinates are read on the calling thread before the worker
     * starts; the network call and parsing run off the UI thread.
     */
    private void requestDetail() {
        final String fillingstation_id = getIntent().getStringExtra("filling_station_id");
        final String lng = UserPrefs.getLongitude(getPageContext());
        final String lat = UserPrefs.getLatitude(getPageContext());
        new Thread() {
            @Override
            public void run() {
                String json = ApiRequests.getFillingStationDetail(fillingstation_id, lng, lat);
                // The code is read from the raw JSON independently of parsing, so
                // processHandlerMsg decides whether station is bound.
                int code = JsonUtils.getCode(json);
                station = JsonParseUtils.parseModel(FillModel.class, json);
                // what 0 tags this response for processHandlerMsg, and arg1 carries the server
                // code.
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    /**
     * Sizes the banner to full screen width and half that height, e.g. a 1080 px screen gives 1080
     * x 540.
     */
    private void setupBanner() {
        bannerView.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth(getPageContext());
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, width / 2);
        bannerView.setLayoutParams(l);

        if (station.getGallery_list() == null || station.getGallery_list().size() == 0) {
            galleryList = new ArrayList<>();
            UserGalleryListModel model = new UserGalleryListModel();
            galleryList.add(model);
        } else {
            galleryList = station.getGallery_list();
        }
        bannerView.setIndicatorVisible(true);
        // The click listener receives the same list as setPages, so a clicked page position
        // indexes the matching gallery entry.
        bannerView.setBannerPageClickListener(new ImageClickListener(getPageContext(), galleryList));
        bannerView.setIndicatorVisible(true);
        bannerView.setPages(galleryList, new HolderCreator() {
            @Override
            public ViewHolder createHolder() {
                return new CommonGalleryBannerViewHolder();
            }
        });

        // Autoplay starts only after the pages are set.
        bannerView.startAutoPlay();
    }

    /**
     * Navigate, comments and add-comment are always wired; the order button gets a listener only
     * when is_authentication is "1", so for other stations tapping it does nothing here.
     */
    @Override
    public void initListeners() {
        navigateButton.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        if ("1".equals(station.getIs_authentication())) {
            btnAddOrder.setOnClickListener(this);
        }
    }

    @Override
    public boolean initOnCreate() {
        TitleBarViewManager vm = (TitleBarViewManager) getPageManager().getTopViewManager();
        vm.getTitleTextView().setMaxEms(12);
        setTopTitle(getIntent().getStringExtra("title"));
        return false;
    }

    @Override
    public void initValues() {
        String user_type = UserPrefs.getUserType(getPageContext());
        if (!"1".equals(user_type) && !"3".equals(user_type)) {
            btnAddOrder.setVisibility(View.GONE);
        } else {
            btnAddOrder.setVisibility(View.VISIBLE);
            if ("1".equals(station.getIs_authentication())) {
                btnAddOrder.setText(R.string.pay_right_now);
            } else {
                btnAddOrder.setText(R.string.order_refueling);
            }
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_station_detail, null);
        bannerView = findView(view, R.id.hh_bv_fill);
        stationNameText = findView(view, R.id.tv_station_name);
        ratingBar = findView(view, R.id.rb_outer);
        authBadgeText = findView(view, R.id.tv_auth_badge);
        distanceText = findView(view, R.id.tv_distance);
        addressText = findView(view, R.id.tv_address);
        navigateButton = findView(view, R.id.tv_guide);
        telGrid = findView(view, R.id.gv_contact_tel);
        provideServicesText = findView(view, R.id.tv_services);
        activitiesText = findView(view, R.id.tv_activity);
        commentCountText = findView(view, R.id.tv_comment_count);
        veryGoodCountText = findView(view, R.id.tv_very_good_count);
        goodCountText = findView(view, R.id.tv_good_count);
        generalCountText = findView(view, R.id.tv_general_count);
        commentsButton = findView(view, R.id.tv_comment);
        addCommentButton = findView(view, R.id.tv_add_comment);
        btnAddOrder = findView(view, R.id.tv_add_order);
        serviceGrid = findView(view, R.id.gv_service);
        priceList = view.findViewById(R.id.lv_price);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide:
                //导航
                double startLat = NumberUtils.parseDouble(UserPrefs.getLatitude(getPageContext()), 0.0); //自己位置纬度
                double startLng = NumberUtils.parseDouble(UserPrefs.getLongitude(getPageContext()), 0.0);//自己位置经度
                double endLat = NumberUtils.parseDouble(station.getLat(), 0.0); //加油站纬度
                double endLng = NumberUtils.parseDouble(station.getLng(), 0.0);//加油站经度
                CommonUtils.openNavigation(getPageContext(), startLat, startLng, endLat, endLng);
                break;
            case R.id.tv_comment:
                //评论
                Intent commentIntent = new Intent(getPageContext(), FillCommentListActivity.class);
                commentIntent.putExtra("filling_station_id", station.getFilling_station_id());
                startActivity(commentIntent);
                break;
            case R.id.tv_add_comment:
                //添加评论
                if ("2".equals(UserPrefs.getValue(getPageContext(), "audit_state"))) {
                    Intent addCommentIntent = new Intent(getPageContext(), FillAddCommentActivity.class);
                    addCommentIntent.putExtra("commentId", station.getFilling_station_id());
                    startActivity(addCommentIntent);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.audit_prompt);
                }
                break;
            //预约加油
            case R.id.tv_add_order:
                // The order screen opens only for a logged-in user, with the station id under
                // "station_id"; otherwise the login screen opens.
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    Intent intent = new Intent(getPageContext(), FillAddOrderActivity.class);
                    intent.putExtra("station_id", station.getFilling_station_id());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onPageLoad() {
        requestDetail();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        if (msg.what == 0){
            switch (msg.arg1) {
                case -1:
                case 100001:
                    changeLoadState(HHLoadState.FAILED);
                    break;
                case 100:
                    changeLoadState(HHLoadState.SUCCESS);
                    bindDetail();
                    break;
                default:
                    changeLoadState(HHLoadState.NODATA);
                    break;
            }
        }
    }

}
