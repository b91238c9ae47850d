/*
 * Lets the user pick a location on an AMap map and returns its address text and coordinates to the
 * caller. The point comes from the first location fix, a map tap or a result from
 * MapSearchActivity. Fixes and taps are turned into address text by reverse geocoding that the
 * handler queues and that finishes later, while a search result brings its own text. These paths
 * share the stored latitude and longitude, the single marker and the address text, and confirm
 * returns the current text with the stored point. onCreate must build the views, then the map,
 * then bind listeners, because each step uses fields set by the step before.
 */
package com.callalia.ikoyofuel.base;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.model.PoiAddressModel;

/**
 * 高德地图采集地址的基类
 */

public class BaseMapActivity extends Activity implements View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Taken from mapView in initMap and null until then.
     */
    private AMap aMap;
    /**
     * Each new pick from a tap or a search removes this marker before adding a new one, so at most
     * one pick marker is on the map. The first location fix adds no marker.
     */
    private Marker marker;
    private TextView addressText;
    private ImageView clearButton;
    /**
     * Created at the end of initMap; its results come back through onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    private ImageView locationButton;
    private ImageView backButton;
    private MapView mapView;
    private LinearLayout searchLayout;
    private TextView confirmButton;
    /**
     * latitude and longitude hold the point that confirm returns. The first location fix, a map tap
     * and a search result set them, and before any of these they are 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Only the first location fix sets the point, moves the camera and starts reverse geocoding.
     */
    private boolean firstLocate = true;

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // Runs after initMap, because aMap and geocodeSearch must already be non-null here.
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 地图定位初始化
     */
    private void initMap() {
        // mapView must be set by createContentView and have received onCreate before getMap is
        // called.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 不显示默认的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置不支持倾斜度数
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // 设置缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置其他的定位模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The built-in location button is turned off; iv_map_location plays its part but recentres
        // on the stored point instead.
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.whiteColor));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(10 * 1000);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置地图比例
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        // 设置不支持旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 开启定位
        aMap.setMyLocationEnabled(true);

        // This must exist before bindListeners registers this activity as its listener.
        geocodeSearch = new GeocodeSearch(this);
    }

    /**
     * 把视图绑定到内容上
     */
    private View createContentView(@Nullable Bundle savedInstanceState) {
        // Every view field is filled here. mapView.onCreate gets the saved state here, before
        // initMap asks it for the map.
        View view = View.inflate(getApplicationContext(), R.layout.activity_map, null);
        backButton = ViewFinder.findView(view, R.id.iv_map_back);
        searchLayout = ViewFinder.findView(view, R.id.ll_map_search);
        confirmButton = ViewFinder.findView(view, R.id.tv_map_confirm);
        mapView = ViewFinder.findView(view, R.id.mv_map_view);
        locationButton = ViewFinder.findView(view, R.id.iv_map_location);
        addressText = ViewFinder.findView(view, R.id.tv_map_address);
        clearButton = ViewFinder.findView(view, R.id.iv_map_clear);
        mapView.onCreate(savedInstanceState);
        return view;
    }

    /**
     * Taps and the first location fix send a message with what 1011 and a LatLonPoint, which this
     * handler turns into a reverse geocode request. Other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1011) {
                reverseGeocode((LatLonPoint) msg.obj);
            }
        }
    };

    /**
     * 响应逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        Log.i("MapPick", "xuan dian");
        // Asks for the address within 200 of the point, using the "autonavi" coordinate type. The
        // answer comes back later in onRegeocodeSearched, not as a return value.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. Request code 10 matches the search launch in
        // onClick.
        if (-1 == resultCode) {
            if (requestCode == 10) {
                if (data != null) {
                    PoiAddressModel poiAddressModel = (PoiAddressModel) data.getSerializableExtra("model");
                    // Takes the coordinates from the returned model, using the second argument of
                    // each parseDouble call.
                    latitude = NumberUtils.parseDouble(poiAddressModel.getLatitude(), 34.758896);
                    longitude = NumberUtils.parseDouble(poiAddressModel.getLongitude(), 113.684886);
                    // The address is built from province, city and text. No reverse geocode
                    // follows, so this text stays as the one confirm returns.
                    addressText.setText(poiAddressModel.getProvince() + poiAddressModel.getCity() + poiAddressModel.getText());
                    LatLng latLng = new LatLng(latitude, longitude);
                    // 清空上次标记位置
                    if (marker != null) {
                        marker.remove();
                    }
                    // 设置新的标记位置
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.drawable.map_mark);
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.draggable(false);
                    options.icon(bitmapDescriptor);
                    // 设置MarkerOptions对象的setFlat()方法为true时，Marker的Anchor默认于图片部底部中点对齐。
                    options.setFlat(true);
                    // 生成Marker对象，并添加在地图上
                    marker = aMap.addMarker(options);
                    // Moves the camera to the picked point at zoom 13 with no tilt and no bearing,
                    // the same framing the other camera moves use.
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13, 0, 0));
                    aMap.moveCamera(update);
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_back:
                finish();
                break;
            case R.id.ll_map_search:
                Intent intent = new Intent(getApplicationContext(), MapSearchActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_map_confirm://确定
                // Confirm returns whatever the address text shows. If the text is empty, for
                // example after the clear button, a toast is shown and nothing is returned.
                String s = addressText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    MessageHelper.getInstance().showToastById(this, R.string.choose_loction_first);
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("addr", s);
                    // The caller reads the result from the extras "addr", "la" and "lo".
                    intent1.putExtra("la", latitude);
                    intent1.putExtra("lo", longitude);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
                break;
            case R.id.iv_map_location:
                // Recentres on the stored point, which is the last pick or the first fix, not a
                // fresh location.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 13, 0, 0));
                aMap.animateCamera(update);
                break;
            case R.id.iv_map_clear:
                // Only the text is cleared; the stored point and the marker stay, so confirm is
                // blocked until a new address is set.
                addressText.setText("");
                break;
        }
    }

    /**
     * The order matters: createContentView sets mapView, initMap needs mapView and sets aMap and
     * geocodeSearch, and bindListeners needs all three.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 把视图绑定到内容上
        setContentView(createContentView(savedInstanceState));
        initMap();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback passes the event on to mapView, as the map view needs.
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap stores the point and replaces the marker right away. The address text changes only
        // later, when the queued reverse geocode answers.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // 清空上次标记位置
        if (marker != null) {
            marker.remove();
        }
        // 设置新的标记位置
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.map_mark);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        options.icon(bitmapDescriptor);
        // 设置MarkerOptions对象的setFlat()方法为true时，Marker的Anchor默认于图片部底部中点对齐。
        options.setFlat(true);
        // 生成Marker对象，并添加在地图上
        marker = aMap.addMarker(options);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        Message message = new Message();
        message.obj = latLonPoint;
        message.what = 1011;
        handler.sendMessage(message);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            // Only the first non-null fix sets the point, animates the camera and starts a reverse
            // geocode. Every later fix only keeps firstLocate false, so it never moves a point the
            // user picked.
            if (firstLocate) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 13, 0, 0));
                aMap.animateCamera(update);
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                Message message = new Message();
                message.obj = latLonPoint;
                message.what = 1011;
                handler.sendMessage(message);
            }
            firstLocate = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the code the search SDK reports for success. Any other code is shown in a toast
        // after the error message.
        if (1000 == i) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                addressText.setText(addressName);
                if (!TextUtils.isEmpty(addressName) && addressName.length() > 0) {

                }
            } else {
                // A success code with no result, no address or no formatted address shows a lookup
                // error instead of changing the text.
                MessageHelper.getInstance().showToastById(this, R.string.searching_loacation_error);
            }
        } else {
            MessageHelper.getInstance().showToast(this, getString(R.string.error_message) + i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
