/*
 * Driving navigation screen on the AMap navigation view. onCreate sets up the view and keeps the
 * screen on. onInitNaviSuccess then requests a drive route from the start, end and way points held
 * by the base class, and onCalculateRouteSuccess starts GPS navigation on it. The back key asks
 * for confirmation before leaving.
 */
package com.callalia.ikoyofuel.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.NaviType;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.DialogUtils;

/**
 * 导航页面
 */
public class NavigationActivity extends BaseNavigationActivity {


    /**
     * 弹出退出导航对话框
     */
    private void showExitDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.confirm_to_exit),
                new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Confirm closes the page, while the second listener only dismisses the
                        // dialog.
                        NavigationActivity.this.finish();
                    }
                }, new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Navigation starts only after a route has been calculated, which is chained from
        // onInitNaviSuccess.
        navi.startNavi(NaviType.GPS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_simple_navi);
        naviView = findViewById(R.id.navi_view);
        // The navi view receives the activity's saved state and its listener before its options
        // are applied.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        //导航界面样式
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        // 不保持屏幕常亮
        options.setScreenAlwaysBright(false);
        // 应用导航界面设置
        naviView.setViewOptions(options);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // 驾车路线策略：躲避拥堵，单路径；转换失败时使用默认策略0
        int strategy = 0;
        try {
            // The flags are converted to a route strategy code. If the conversion throws, the
            // route is still requested with 0.
            strategy = navi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        navi.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            // Returning true consumes the back key, so this key leaves the page only through the
            // dialog's confirm button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
