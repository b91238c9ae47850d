/*
 * The constructor inflates and sets up the popup once, and bindStation fills it for one station.
 * Each call to bindStation also sets new listeners on the detail and navigate buttons, so one
 * instance can be reused from marker to marker. Both buttons close the popup before opening the
 * detail page or navigation.
 */
package com.callalia.ikoyofuel.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.fill.FillDetailActivity;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.fill.FillingStationListModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.NumberUtils;

/**
 * Description:地图上点击加油站弹出的加油站信息，可查看详情或导航
 */
public class FillingStationPopup extends PopupWindow {
    private ImageView thumbView;        //加油站图片
    private TextView nameView;          //加油站名称
    private RatingBar scoreBar;         //评分
    private TextView addressView;       //地址
    private TextView distanceView;      //距离
    private TextView detailButton;      //详情
    private TextView navigateButton;    //导航

    public FillingStationPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_filling_station, null);
        thumbView = ViewFinder.findView(view, R.id.iv_pfs_thumb);
        nameView = ViewFinder.findView(view, R.id.tv_pfs_name);
        scoreBar = ViewFinder.findView(view, R.id.rb_pfs_score);
        addressView = ViewFinder.findView(view, R.id.tv_pfs_address);
        distanceView = ViewFinder.findView(view, R.id.tv_pfs_distance);
        detailButton = ViewFinder.findView(view, R.id.tv_pfs_detail);
        navigateButton = ViewFinder.findView(view, R.id.tv_pfs_navigate);
        setContentView(view);
        // Full width with the height of its content, so the panel is only as tall as the layout
        // needs.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a tap outside or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Uses the app's bottom-popup animation when showing and hiding.
        setAnimationStyle(R.style.BottomPopupStyle);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * Shows the station; lat/lng are the user's position, the start of the navigation.
     */
    public void bindStation(final Activity activity, final FillingStationListModel station, final double lat, final double lng) {
        // With a null station the popup keeps the views and listeners from the previous call.
        if (station == null) {
            return;
        }
        // Loads the station picture with default_image_1 as the placeholder.
        ImageLoader.getInstance().loadRoundedImage(activity, R.drawable.default_image_1, station.getThumb_img(), thumbView);
        nameView.setText(station.getFilling_station_name());
        // An avg_score that cannot be parsed falls back to 0, which shows an empty rating bar
        // rather than failing.
        scoreBar.setRating(NumberUtils.parseFloat(station.getAvg_score(), 0f));
        String address = station.getAddress_detail();
        // Prefers the full address and falls back to the short one only when the full one is null
        // or empty.
        addressView.setText(TextUtils.isEmpty(address) ? station.getAddress() : address);
        // The distance string is shown as given, wrapped as "<" + value + "km"; a distance of
        // "3.2" shows "<3.2km".
        distanceView.setText("<" + station.getDistance() + "km");
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(activity, FillDetailActivity.class);
                // Passes the station name as the page title and its id as "filling_station_id".
                intent.putExtra("title", station.getFilling_station_name());
                intent.putExtra("filling_station_id", station.getFilling_station_id());
                activity.startActivity(intent);
            }
        });
        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The route starts at the user's lat and lng captured by this call and ends at the
                // station's parsed coordinates. If a coordinate can't be parsed it becomes 0.0.
                CommonUtils.openNavigation(activity, lat, lng,
                        NumberUtils.parseDouble(station.getLat(), 0.0),
                        NumberUtils.parseDouble(station.getLng(), 0.0));
            }
        });
    }
}
