/*
 * Hosts the app's three-tab main screen and, during setup, starts push, crash reporting, speech
 * and a continuous location client that keeps the latest fix in UserPrefs. Worker threads query
 * the server for forced logout, platform protocols and expiry warnings. They store results in
 * fields and post messages whose what value (0, 1 or 2) selects a UI-thread branch in
 * processHandlerMsg. The tab icon, title and fragment providers must agree index by index, and the
 * tab at index 2 needs a login. A back press must be repeated within three seconds to send the
 * task to the background.
 */
package com.callalia.ikoyofuel.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ui.HHBaseMainActivity;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserPerfectInfoActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;
import com.callalia.ikoyofuel.model.UserWarnInfo;
import com.callalia.ikoyofuel.fragment.MainGasStationFragment;
import com.callalia.ikoyofuel.fragment.MainPageFragment;
import com.callalia.ikoyofuel.fragment.MainUserCenterFragment;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.utils.version.UpdateChecker;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面 Activity 类，负责管理底部导航栏和主要的 Fragment。
 */
public class MainActivity extends HHBaseMainActivity {

    /** 上一次按下返回键的时间戳 */
    private long lastBackPressTime;

    /** 平台协议信息列表 */
    private List<PlatformProtocolInfo> platformProtocolList;

    /** 用户预警信息 */
    private UserWarnInfo userWarnInfo;

    // 高德地图相关
    public AMapLocationListener mLocationListener;
    /**
     * Created in initValues and released in onDestroy, so onDestroy relies on initValues having
     * run first.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Holds low-power mode, a 10-second interval, reverse-geocoded addresses and a 10-second
     * network timeout, applied once before startLocation.
     */
    public AMapLocationClientOption mLocationOption = null;

    /** 是否需要检查更新 */
    private boolean isNeedCheckUpdate = true;

    /**
     * Fetched lazily on the first notification build on Android 8.0 and later; on older versions
     * it stays null.
     */
    private NotificationManager mNotificationManager = null;
    /**
     * Set once the channel is registered so later builds by the same instance skip re-creating it;
     * each new activity instance starts at false.
     */
    boolean isCreateChannel = false;

    /**
     * 构建后台运行时的前台服务通知。
     * 适配 Android 8.0 并针对前台服务设置了独立的通知渠道。
     *
     * @return 构建好的通知对象
     */
    private Notification buildForegroundNotification() {
        // Used only as the user-visible channel name; the channel id is the package name.
        String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) { // Android 8.0 及以上的特殊处理
            if (null == mNotificationManager) {
                mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The same id names the channel and is passed to the builder, so both sides always
            // match.
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true); // 设置是否显示指示灯
                notificationChannel.setLightColor(Color.BLUE); // 指示灯为蓝色
                notificationChannel.setShowBadge(true); // 设置是否显示角标
                mNotificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            // From Android 8.0 a notification needs a channel id on its builder, so this branch
            // uses the two-argument constructor.
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在后台运行...")
                .setWhen(System.currentTimeMillis());

        // build() exists from API 16; older systems fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    /**
     * 处理返回键按下事件。
     * 3 秒内再次按下返回键则将应用退到后台。
     */
    private void controlBackKey() {
        long currentTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: press
        // at 10000 ms stores 10000; a press at 12000 gives 2000, not over 3000, so the task moves
        // back; a press at 14000 gives 4000, shows the toast again and stores 14000.
        if (currentTime - lastBackPressTime > 3000) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.main_exit_tip);
            lastBackPressTime = currentTime;
        } else {
            // With false the task moves only when this activity is its root; the activity is not
            // finished, so onDestroy does not run and the location client keeps running.
            moveTaskToBack(false);
        }
    }

    /**
     * 通过读取 proc 文件系统获取当前进程名。
     *
     * @param pid 进程 ID
     * @return 进程名称，如果无法获取则返回 null
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns all of
            // it, and trim drops the trailing NUL because trim removes characters up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检查用户登录状态，如果已被强制退出则重置状态。
     */
    private void checkForcedLogout() {
        String u_key = UserPrefs.getClientId(getPageContext());
        String uid = UserPrefs.getUserId(getPageContext());
        // The server check is skipped when there is no client id or the stored user id is "0".
        if (TextUtils.isEmpty(u_key) || "0".equals(uid)) {
            return;
        }
        new Thread(() -> {
            // Runs off the UI thread because the request blocks; only code 101 posts what 0, which
            // clears the session and opens OnlyOneLoginActivity, and any other code does nothing.
            String json = ApiRequests.isLogin(u_key, uid);
            int code = JsonUtils.getCode(json);
            if (101 == code) {
                sendMessageWhat(0);
            }
        }).start();
    }

    /**
     * 获取平台协议列表。
     */
    private void getProtocolList() {
        new Thread(() -> {
            String json = ApiRequests.getPlatformProtocolList("3", UserPrefs.getUserId(getPageContext()));
            int code = JsonUtils.getCode(json);
            String msg = MessageUtils.parseMessage(json);
            // The list is replaced only on code 100, but the message is always posted, and
            // processHandlerMsg shows the dialog only when arg1 is 100.
            if (100 == code) {
                platformProtocolList = JsonParseUtils.parseList(PlatformProtocolInfo.class, json);
            }
            // arg1 carries the response code and obj the parsed server message, which becomes the
            // dialog's header text.
            Message msgObj = obtainMessage2();
            msgObj.what = 1;
            msgObj.arg1 = code;
            msgObj.obj = msg;
            sendHandlerMessage(msgObj);
        }).start();
    }

    /**
     * 显示平台协议提示框。
     */
    private void showProtocolDialog(String msg) {
        Dialog dialog = new Dialog(getPageContext(), R.style.PasswordDialog);
        View view = View.inflate(getPageContext(), R.layout.protocol_dialog, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width, e.g. 1080 px gives 864 px.
        attributes.width = ScreenUtils.getScreenWidth(getPageContext()) * 4 / 5;
        dialog.getWindow().setAttributes(attributes);
        // Not cancelable, so the back key and outside touches leave it open and only the two
        // buttons close it.
        dialog.setCancelable(false);
        dialog.show();

        TextView backRVLT = view.findViewById(R.id.rv_change_activity_style_success_back_rvlt);
        TextView contentTV = view.findViewById(R.id.rv_user_info_back_pwd_tv);
        TextView okTV = view.findViewById(R.id.rv_back_success_tv);
        TextView tvType = view.findViewById(R.id.tv_type);
        tvType.setText(msg);
        // Built from platformProtocolList, which getProtocolList filled before posting what 1.
        contentTV.setText(CommonUtils.buildProtocolText(getPageContext(), platformProtocolList, ""));
        // The literal is octal zero, a fully transparent color, so tapped links show no highlight
        // background.
        contentTV.setHighlightColor(00000000);
        // Without LinkMovementMethod the clickable spans in the protocol text would not react to
        // taps.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        // This button finishes MainActivity itself, not just the dialog; the other button only
        // dismisses the dialog.
        okTV.setOnClickListener((v) -> finish());
        backRVLT.setOnClickListener((v) -> dialog.dismiss());
    }

    /**
     * 获取用户过期预警信息。
     */
    private void getUserWarnInfo() {
        // The user id is read on the UI thread before the worker starts.
        String uid = UserPrefs.getUserId(getPageContext());
        new Thread(() -> {
            String json = ApiRequests.getUserExpireWarn(uid);
            int code = JsonUtils.getCode(json);
            // Only code 100 replaces the field and posts what 2; any other response is dropped
            // silently.
            if (100 == code) {
                userWarnInfo = JsonParseUtils.parseModel(UserWarnInfo.class, json);
                sendMessageWhat(2);
            }
        }).start();
    }

    /**
     * 提供用于底部导航栏 RadioButton 的图标资源 ID。
     *
     * @return 图标资源 ID 数组
     */
    @Override
    protected int[] getTabIconIds() {
        // The order must match getTabTitles and getTabFragment: 0 is home, 1 gas stations, 2 user
        // center.
        return new int[]{R.drawable.home_selector, R.drawable.gas_selector, R.drawable.my_selector};
    }

    /**
     * 根据位置初始化并返回对应的 Fragment 实例。
     *
     * @param position 底部导航栏选中项的索引
     * @return 对应的 Fragment 对象
     */
    @Override
    protected Fragment getTabFragment(int position) {
        Fragment fragment = null;
        // Positions outside 0 to 2 yield null.
        switch (position) {
            case 0:
                fragment = new MainPageFragment();
                break;
            case 1:
                fragment = new MainGasStationFragment();
                break;
            case 2:
                fragment = new MainUserCenterFragment();
                break;
        }
        return fragment;
    }

    /**
     * 提供底部导航栏 RadioButton 的文字标签资源文本。
     *
     * @return 文字标签数组
     */
    @Override
    protected String[] getTabTitles() {
        return new String[]{getString(R.string.home), getString(R.string.gas), getString(R.string.my)};
    }

    /**
     * 设置底部导航栏 RadioButton 的样式，包括内边距、文字颜色、大小及按钮图标背景等。
     *
     * @return 样式化的 RadioButton 实例
     */
    @Override
    protected RadioButton createTabButton() {
        RadioButton rb = new RadioButton(this);
        // 添加 Padding 将使按钮高度稍微变大
        int top = DensityUtils.dip2px(this, 5);
        rb.setPadding(0, top, 0, top);
        // 设置字体颜色
        ColorStateList stateList = ContextCompat.getColorStateList(getPageContext(), R.color.main_text_color_seletor);
        // The selector list switches the text color with the checked state.
        rb.setTextColor(stateList);
        // 设置字体大小
        rb.setTextSize(12);
        // 设置背景颜色
        rb.setBackgroundColor(Color.WHITE);
        // 去掉 RadioButton 默认的图标
        rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rb;
    }

    /**
     * 提供底部导航栏的背景 Drawable。
     *
     * @return 底部导航栏背景 Drawable
     */
    @Override
    protected Drawable getTabBarBackground() {
        return ContextCompat.getDrawable(getPageContext(), R.color.back_white);
    }

    // 切换底部导航前调用，返回 false 时不切换 Fragment
    @Override
    protected boolean canSwitchTab(int position) {
        // Only the user-center tab is gated: without a login the login page opens and the tab
        // stays where it was.
        if (2 == position) { // 检查是否点击了“我的”
            boolean isLogin = UserPrefs.isLoggedIn(getPageContext());
            if (!isLogin) { // 如果未登录
                // 跳转登录页
                startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                // 屏蔽 Fragment 的切换
                return false;
            }
        }
        // Every other case defers to the base activity's rule.
        return super.canSwitchTab(position);
    }

    /**
     * Lets other code stop the version check that onWindowFocusChanged runs on every focus gain.
     */
    public void setNeedCheckUpdate(boolean needCheckUpdate) {
        isNeedCheckUpdate = needCheckUpdate;
    }

    @Override
    public void initValues() {
        super.initValues();
        // The request is made whenever fine location is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both fine and coarse permissions are requested; the location client below starts
            // whatever the user answers.
            requestAppPermissions(getString(R.string.location_permission),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }

        // 注册个推服务
        PushManager.getInstance().initialize(this.getApplicationContext());

        // 注册异常捕获
        Context context = this.getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the process whose name equals the package name, or
        // when the name could not be read; a process named with a ":suffix" after the package does
        // not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        // 语音识别
        SpeechUtility.createUtility(getPageContext(), "appid=YOUR_IFLYTEK_APP_ID");

        // Empties the top layout from the base activity, so nothing is shown above the tab
        // content.
        getTopLayout().removeAllViews();

        // 核查是否允许多处登录
        checkForcedLogout();

        // 加载平台使用协议
        getProtocolList();

        // Called with each fix, which the option below requests every 10 seconds.
        mLocationListener = new AMapLocationListener() {
            @Override //可在其中解析amapLocation获取相应内容。
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 is a successful fix; other codes are only logged.
                    if (amapLocation.getErrorCode() == 0) {
                        Map<String, String> map = new HashMap<>();
                        // Coordinates become strings by concatenation, e.g. 31.2 gives "31.2", and
                        // are compared as text with the stored values.
                        String la = amapLocation.getLatitude() + "";
                        String lo = amapLocation.getLongitude() + "";
                        String city = amapLocation.getCity();
                        Log.i("LOCATION_ADDRESS", "==" + amapLocation.getAddress());
                        Log.i("LOCATION_ADDRESS", "la==" + la);
                        Log.i("LOCATION_ADDRESS", "lo==" + lo);

                        // Saves only when the longitude or latitude text differs from the stored
                        // one, so identical fixes skip the write; equals is called on the stored
                        // values, so those getters must not return null.
                        if (!UserPrefs.getLongitude(getPageContext()).equals(lo) || !UserPrefs.getLatitude(getPageContext()).equals(la)) {
                            map.put("lo", lo);
                            map.put("la", la);
                            map.put("city", city);
                            map.put("location_address", amapLocation.getAddress());
                            // City and district are joined without a separator, e.g. "XCity" and
                            // "YDistrict" give "XCityYDistrict", and a null part appears as
                            // "null".
                            map.put("location_city_district", amapLocation.getCity() + amapLocation.getDistrict());
                            map.put("location_province_city_district", amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                            // All six keys are written in one call, so the stored coordinates and
                            // address always come from the same fix.
                            UserPrefs.saveAll(getPageContext(), map);

                            if (!"0".equals(UserPrefs.getUserId(getPageContext()))) {
                                UserPrefs.getUserId(getPageContext());
                            }
                        }
                    } else {
                        Log.i("LOCATION_ADDRESS", "ErrorCode" + amapLocation.getErrorCode());
                    }
                }
            }
        };

        mLocationClient = new AMapLocationClient(getApplicationContext()); //初始化定位
        mLocationClient.setLocationListener(mLocationListener); //设置定位回调监听
        mLocationOption = new AMapLocationClientOption(); //初始化AMapLocationClientOption对象
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
        // 10,000 ms between fixes.
        mLocationOption.setInterval(1000 * 10);
        mLocationOption.setNeedAddress(true);//设置返回逆地理地址信息
        mLocationOption.setHttpTimeOut(10000);//设置网络请求超时时间

        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        // 开启后台定位，使用前台服务通知
        mLocationClient.enableBackgroundLocation(666, buildForegroundNotification());

        // Started last, after the listener, options and background mode are set, so the first fix
        // already reaches the listener with an address.
        mLocationClient.startLocation(); //启动定位
    }

    @Override
    protected void permissionsGranted(List<String> list) {
        super.permissionsGranted(list);
    }

    @Override
    protected void permissionsDenied() {
        super.permissionsDenied();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the base teardown runs.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts, so holding the key does not repeat the action, and
        // returning true stops the base class from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            controlBackKey();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //获取跳转过来时，点击跳转到的相应页面的Intent
        int intExtra = intent.getIntExtra("posi", 0);
        setCurrentTab(intExtra);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The warning is fetched on every resume while logged in, so its dialog can appear each
        // time the page returns to the foreground.
        if (UserPrefs.isLoggedIn(getPageContext())) {
            getUserWarnInfo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whenever the window regains focus while the flag is true, not only once.
        if (hasFocus && isNeedCheckUpdate) {
            UpdateChecker.getInstance().checkVersion(getPageContext(), this, false);
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed first, whatever the message type.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // User info is cleared before OnlyOneLoginActivity starts, and that page clears it
                // again during its own setup.
                UserPrefs.clearUserInfo(getPageContext());
                Intent loginAgain = new Intent(getApplicationContext(), OnlyOneLoginActivity.class);
                loginAgain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginAgain);
                break;
            case 1:
                // The protocol dialog opens only for response code 100, with the server message as
                // its header.
                if (100 == msg.arg1) showProtocolDialog(msg.obj.toString());
                break;
            case 2:
                // The warning dialog shows only when the warning text is non-empty; the first
                // button opens UserPerfectInfoActivity with mark 3, and the second only dismisses.
                if (null != userWarnInfo && !TextUtils.isEmpty(userWarnInfo.getUser_warn_msg())) {
                    DialogUtils.showDialogWithButtonTexts(getPageContext(), userWarnInfo.getUser_warn_msg(),
                            getString(R.string.completed_data), getString(R.string.wait_a_moment),
                            (dialog, view) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                                intent.putExtra("mark", 3);
                                startActivity(intent);
                            }, (dialog, view) -> {
                                dialog.dismiss();
                            }, true);
                }
                break;
        }
    }
}
