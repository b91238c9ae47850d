package com.albetia.hhbaseutils.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.imp.HHPageBaseOper;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.PageManager;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.model.HHWeakHandler;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础Fragment，与HHActivity相同的页面框架(顶部标题栏、容器、底部布局)；标题栏没有返回按钮
 */
public abstract class HHFragment extends Fragment implements HHPageBaseOper, EasyPermissions.PermissionCallbacks {
    private LinearLayout topLayout, bottomLayout;
    private FrameLayout containerLayout;
    private View baseView;
    private PageManager pageManager;

    private final HHWeakHandler<Fragment> handler = new HHWeakHandler<Fragment>(this) {
        @Override
        public void processHandlerMessage(Message msg) {
            HHFragment.this.processHandlerMsg(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hh_activity_main, container, false);
        topLayout = ViewFinder.findView(rootView, R.id.hh_ll_base_top);
        bottomLayout = ViewFinder.findView(rootView, R.id.hh_ll_base_bottom);
        containerLayout = ViewFinder.findView(rootView, R.id.hh_fl_base_container);
        pageManager = new PageManager(getActivity(), topLayout);
        initTopViewManager();
        return rootView;
    }

    /**
     * 设置头部：默认标题栏，不显示返回
     */
    protected void initTopViewManager() {
        pageManager.setTopViewType(PageManager.TopViewType.DEFAULT);
        TitleBarViewManager titleBar = (TitleBarViewManager) pageManager.getTopViewManager();
        titleBar.getBackTextView().setVisibility(View.GONE);
        titleBar.setOnBackClickListener(null);
    }

    @Override
    public void addViewToContainer(View view) {
        containerLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public FrameLayout getBaseContainerLayout() {
        return containerLayout;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void setBaseView(View view) {
        if (baseView != null) {
            containerLayout.removeView(baseView);
        }
        baseView = view;
        containerLayout.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Context getPageContext() {
        return getActivity();
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    protected LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    public <T> T findView(View parent, int id) {
        return ViewFinder.findView(parent, id);
    }

    public Handler getHandler() {
        return handler;
    }

    protected Message obtainMessage2() {
        return handler.obtainMessage();
    }

    public void sendHandlerMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected void sendMessageWhat(int what) {
        Message msg = obtainMessage2();
        msg.what = what;
        sendHandlerMessage(msg);
    }

    public void setTopTitleRes(int resId) {
        setTopTitle(getString(resId));
    }

    public void setTopTitle(String text) {
        HHTopViewManagerImp topViewManager = pageManager.getTopViewManager();
        if (topViewManager instanceof TitleBarViewManager) {
            ((TitleBarViewManager) topViewManager).getTitleTextView().setText(text);
        }
    }

    protected boolean hasPermissions(String[] perms) {
        return EasyPermissions.hasPermissions(getPageContext(), perms);
    }

    /**
     * 申请权限(请求码3)，结果回到permissionsGranted/permissionsDenied，然后checkCameraPermission
     */
    protected void requestAppPermissions(String rationale, String[] perms) {
        requestPermissions(perms, 3);
    }

    protected void permissionsGranted(List<String> perms) {
    }

    protected void permissionsDenied() {
    }

    /**
     * 权限申请有结果后调用，子类在这里检查权限并继续
     */
    protected void checkCameraPermission() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (3 == requestCode) {
            permissionsGranted(perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (3 == requestCode) {
            permissionsDenied();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            checkCameraPermission();
        }
    }
}
