/*
 * Base screen that builds a fixed frame of top bar, stacked content container and bottom bar, then
 * hands setup to subclasses. onCreate must run in order: set the layout, bind those views, create
 * the PageManager, choose the top view type, and call initContent. Only then can the other methods
 * use the layouts or pageManager. The activity registers with ActivityManager on create and leaves
 * it on destroy. Messages sent through the handler are processed by processHandlerMsg. Permission
 * requests all use request code 3. getResources keeps text size independent of the system font
 * scale.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.albetia.hhbaseutils.ActivityManager;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.PermissionDialogBuilder;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.imp.HHPageBaseOper;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.PageManager;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.model.HHWeakHandler;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础Activity
 */

public abstract class HHActivity extends AppCompatActivity implements HHPageBaseOper,EasyPermissions.PermissionCallbacks {
    /**
     * 当前Activity绑定的上下文
     */
    private Context pageContext;

    /**
     * Null until onCreate creates it after bindViews; initTopViewManager and setTopTitle depend on
     * it.
     */
    private PageManager pageManager;

    /**
     * savedInstanceState
     */
    private Bundle savedInstanceState;

    /**
     * 父控件
     */
    private RelativeLayout baseParentLayout;

    /**
     * 整体控件的容器
     */
    private FrameLayout containerLayout;

    /**
     * contentView
     */
    private LinearLayout topLayout, bottomLayout;

    /**
     * The view last set through setBaseView, kept so it can be removed when replaced.
     */
    private View baseView;

    /**
     * handler 处理消息
     */
    private HHWeakHandler<Activity> handler = new HHWeakHandler<Activity>(this) {
        @Override
        public void processHandlerMessage(Message msg) {
            // Every message sent through this handler, including sendMessageWhat and
            // sendHandlerMessage, is forwarded here, after the sending call returns.
            HHActivity.this.processHandlerMsg(msg);
        }
    };
    /**
     * <br>功能简述:绑定控件
     * <br>功能详细描述:绑定控件
     * <br>注意:
     * @param
     * @return void
     */
    private void bindViews() {
        // These ids belong to hh_activity_main, so this call only works after setContentView in
        // onCreate.
        baseParentLayout = ViewFinder.findActivityView(this, R.id.hh_rl_base_parent);
        bottomLayout = ViewFinder.findActivityView(this, R.id.hh_ll_base_bottom);
        topLayout = ViewFinder.findActivityView(this, R.id.hh_ll_base_top);
        containerLayout = ViewFinder.findActivityView(this, R.id.hh_fl_base_container);
    }

    /**
     * <br>功能简述:添加view到容器中
     * <br>功能详细描述:添加view到容器中
     * <br>注意:
     * @param view
     * @return void
     */
    @Override
    public void addViewToContainer(View view) {
        // Index -1 makes ViewGroup.addView append, so the view is stacked above all existing
        // children.
        this.addViewToContainerAt(-1, view);
    }

    /**
     * <br>功能简述:添加view到容器的指定位置
     * <br>功能详细描述:添加view到容器的指定位置
     * <br>注意:
     * @param view
     * @return void
     */
    protected void addViewToContainerAt(int position, View view) {
        // Every child fills the whole FrameLayout, so later children cover earlier ones rather
        // than being laid out side by side.
        containerLayout.addView(view, position, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * <br>功能简述:判断权限
     * <br>功能详细描述:判断权限
     * <br>注意:
     * @param
     * @return
     */
    protected boolean hasPermissions(String[] pers) {
        // EasyPermissions returns true only if every permission in the array is already granted.
        return EasyPermissions.hasPermissions(getPageContext(), pers);
    }

    /**
     * 手动申请权限
     */
    protected void requestAppPermissions(String showRat, String[] requestCode) {
        // Request code 3 must match the checks in onPermissionsGranted, onPermissionsDenied and
        // onRequestPermissionsResult. Results with any other code are ignored.
        EasyPermissions.requestPermissions(this, showRat, 3, requestCode);
    }

    /**
    * 权限申请成功
    * @param
    */
    protected void permissionsGranted(List<String> perms){

    }

    /**
     * 权限申请失败
     * @param
     */
    protected void permissionsDenied(){

    }
    /**
     * 有权限申请成功时
     *
     * EasyPermissions.PermissionCallbacks
     */
    @Override
    public void onPermissionsGranted(int requestCode,@NonNull List<String> perms) {
        // Results with any request code other than 3 are dropped here, so permissionsGranted only
        // hears about requests from requestAppPermissions.
        if (3 == requestCode) {
            this.permissionsGranted(perms);
        }
    }

    /**
     *
     * @param requestCode Request code返回结果，在处理回调的时候可能需要
     * @param perms       权限请求
     *
     * EasyPermissions.PermissionCallbacks
     */
    @Override
    public void onPermissionsDenied(int requestCode,@NonNull List<String> perms) {
        //拒绝了请求权限
        if (3 == requestCode) {
            this.permissionsDenied();
        }
    }
    /**
     *
     * @param requestCode The request code passed in requestPermissions(android.app.Activity, String, int, String[]).
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 3 is forwarded to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (3 == requestCode) {
            LogUtils.log("dev","onRequestPermissionsResult==" + requestCode);
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
    /**
     * <br>功能简述:显示权限提示对话框
     * <br>功能详细描述:显示权限提示对话框，确定后跳转到应用详情设置页面
     * <br>注意:
     * @param
     * @return
     */
    protected void showPermissionSettingsDialog(String message1, HHDialogListener dialogListener) {
        // The confirm button always opens this app's system details page; the cancel button runs
        // the caller's listener.
        PermissionDialogBuilder permissionDialogBuilder = new PermissionDialogBuilder(getPageContext());
        permissionDialogBuilder.setTitle(getPageContext().getString(R.string.permission_apply_tip));
        permissionDialogBuilder.setMessage(message1);
        permissionDialogBuilder.setCancelTextColor(R.color.gray_text);
        permissionDialogBuilder.setSureTextColor(R.color.black_text);
        permissionDialogBuilder.setSureListener(new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                Intent gpsSettings = new Intent();
                // The package: URI points the details page at this app. The three flags below open
                // it in a separate task that is kept out of history and recents.
                gpsSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                gpsSettings.addCategory(Intent.CATEGORY_DEFAULT);
                gpsSettings.setData(Uri.parse("package:" + HHActivity.this.getPackageName()));
                gpsSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gpsSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                gpsSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                HHActivity.this.startActivity(gpsSettings);
            }
        });
        permissionDialogBuilder.setCancelListener(dialogListener);
        permissionDialogBuilder.setShowCancel(true);
        Dialog permissionDialog = permissionDialogBuilder.build();
        // Together with setCancelable(false), back and outside taps cannot close the dialog, so
        // the user must press one of its two buttons.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    /**
     * @return LinearLayout
     *         返回类型
     */
    protected LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public Handler getHandler() {
        return handler;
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
        // The old base view is removed first, so the container holds only one base view at a time.
        // Inserting at index 0 keeps it below views appended later by addViewToContainer.
        View baseView = this.baseView;
        if (baseView != null) {
            containerLayout.removeView(baseView);
        }
        this.baseView = view;
        this.addViewToContainerAt(0, view);
    }

    @Override
    public Context getPageContext() {
        return pageContext;
    }

    /**
     * 不随系统设置字体放大而变化字体大小
     *
     * @param
     * @return
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any font scale other than 1, such as 1.3, replaces the whole configuration with
        // defaults, not just the scale. Sp text sizes are then drawn at scale 1.0.
        if (configuration.fontScale != 1) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }
    /**
     * <br>功能简述:获取handler需要的message
     * <br>功能详细描述:获取handler需要的message
     * <br>注意:
     * @param
     * @return 获取到的msg
     */
    protected Message obtainMessage2() {
        // The message is bound to this activity's handler, so sending it routes to
        // processHandlerMsg.
        return handler.obtainMessage();
    }

    public final PageManager getPageManager() {
        return this.pageManager;
    }

    public <T> T findView(View parent, int layoutId) {
        return ViewFinder.findView(parent, layoutId);
    }

    /**
     * <br>功能简述:设置头部
     * <br>功能详细描述:设置头部
     * <br>注意:
     * @param
     */
    protected void initTopViewManager() {
        // Subclasses override this to choose another top view type; pageManager already exists
        // when it runs.
        pageManager.setTopViewType(PageManager.TopViewType.DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持变量
        this.savedInstanceState = savedInstanceState;
        // The page context is the activity itself; getPageContext returns null before onCreate
        // reaches this line.
        pageContext = HHActivity.this;
        // 添加Activity到堆栈
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.hh_activity_main);
        bindViews();
        pageManager = new PageManager(this);
        // 设置top
        initTopViewManager();
        // 初始化内容
        initContent();
    }

    /**
     * <br>功能简述:初始化内容
     * <br>功能详细描述:初始化具体内容 可重写
     * <br>注意:
     * @param
     * @return void
     */
    protected void initContent() {

    }

    @Override
    protected void onDestroy() {
        // 从栈中移除该Activity
        ActivityManager.getInstance().removeActivity(this);
        // The activity is removed from ActivityManager before the framework's destroy work runs.
        super.onDestroy();
    }

    /**
     * <br>功能简述:发送空信息
     * <br>功能详细描述:发送空信息
     * <br>注意:
     * @param what
     * @return void
     */
    protected void sendMessageWhat(int what) {
        Message msg = obtainMessage2();
        msg.what = what;
        // The message is queued, so processHandlerMsg handles it later rather than inside this
        // call.
        sendHandlerMessage(msg);
    }

    public void sendHandlerMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * 设置TopTitle标题
     *
     * @param resId TopTitle标题文字
     *
     * @return void  返回类型
     */
    public void setTopTitleRes(int resId) {
        setTopTitle(this.getString(resId));
    }

    /**
     * 设置TopTitle标题
     *
     * @param text TopTitle标题文字
     *
     * @return void  返回类型
     */
    public void setTopTitle(String text) {
        HHTopViewManagerImp topViewManager = pageManager.getTopViewManager();
        // Only a TitleBarViewManager has a title view; with any other top view manager the text is
        // silently ignored.
        if (topViewManager instanceof TitleBarViewManager) {
            ((TitleBarViewManager) topViewManager).getTitleTextView().setText(text);
        }
    }
}
