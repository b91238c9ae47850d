/*
 * Sets up AMap navigation for an activity whose start and end points arrive as intent extras.
 * onCreate gets the AMapNavi instance, registers this activity as its listener, turns on built-in
 * voice and sets the emulator speed, then stores one start point and one end point. Most listener
 * callbacks do nothing. The ones with code report a change of road type, log route failures, show
 * a toast when setup fails and close the activity on cancel. Lifecycle calls are passed on to
 * naviView, and onDestroy also stops navigation and destroys the navigation instance.
 */
package com.callalia.ikoyofuel.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class BaseNavigationActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * onResume, onPause and onDestroy call this without a null check, so it must be set before
     * they run.
     */
    protected AMapNaviView naviView;
    protected AMapNavi navi;

    /**
     * onCreate adds exactly one start point; the end list gets one point in the same way.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();

    /**
     * 途经点
     */
    protected List<NaviLatLng> wayPoints;

    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

    @Override
    public void notifyParallelRoad(int i) {
        // 0 means the main/side road transition, 1 the main road and 2 the side road, as the
        // messages state. Each shows a toast and a log line; any other value does nothing.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("NaviDemo", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("NaviDemo", "当前在主路");
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("NaviDemo", "当前在辅路");
            return;
        }
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.e("dm", "--------------------------------------------");
        // Only logs the numeric error code; the route is not retried here.
        Log.i("dm", "路线计算失败：错误码=" + i + ",Error Message= ");
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any content view is set, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化导航SDK
        navi = AMapNavi.getInstance(getApplicationContext());
        navi.addAMapNaviListener(this);
        navi.setUseInnerVoice(true, true);
        // 75 sets the speed used by emulated navigation.
        navi.setEmulatorNaviSpeed(75);

        // A missing extra reads as 0, so an absent coordinate becomes 0 instead of causing an
        // error.
        double eLa = getIntent().getDoubleExtra("e_la", 0);
        double eLo = getIntent().getDoubleExtra("e_lo", 0);
        double sLa = getIntent().getDoubleExtra("s_la", 0);
        double sLo = getIntent().getDoubleExtra("s_lo", 0);
        NaviLatLng end = new NaviLatLng(eLa, eLo);
        NaviLatLng start = new NaviLatLng(sLa, sLo);
        startPoints.add(start);
        endPoints.add(end);
    }

    @Override
    protected void onDestroy() {
        // naviView is torn down first, then navigation is stopped, then the AMapNavi instance is
        // destroyed.
        super.onDestroy();
        naviView.onDestroy();
        navi.stopNavi();
        AMapNavi.getInstance(this).destroy();
    }

    /**
     * This and the other empty callbacks exist only to meet the listener interfaces and do nothing
     * when called.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {
        // Only shows a toast; the activity stays open after setup fails.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the activity, which then reaches onDestroy and its cleanup.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onNaviMapMode(int arg0) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("NaviDemo", "导航页面加载成功");
        Log.d("NaviDemo", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onPlayRing(int arg0) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // naviView gets the same lifecycle calls as the activity, and onResume does the same
        // below.
        naviView.onPause();
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreainfo) {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }
}
