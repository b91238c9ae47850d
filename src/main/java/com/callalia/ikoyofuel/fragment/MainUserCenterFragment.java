/*
 * Fragment showing the signed-in user's profile, balances and a role-dependent menu grid.
 * loadUserInfo fetches the profile on a worker thread and reports the response code through the
 * fragment's handler. processHandlerMsg then calls bindUserInfo, which fills the views, toggles
 * panels by user type and audit state, and rebuilds the grid through buildMenu. The profile is
 * reloaded on page load, on resume and when the fragment is shown again. An ID card photo is taken
 * to the path fixed in initOnCreate, and onActivityResult passes it to uploadIdCard, whose worker
 * thread compresses and submits it and hands the outcome to IdCardResultRunnable or
 * ShowErrorRunnable on the UI thread.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.constants.Permissions;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.InputCardInfoActivity;
import com.callalia.ikoyofuel.activity.UseHelpListActivity;
import com.callalia.ikoyofuel.activity.shops.CouponListActivity;
import com.callalia.ikoyofuel.activity.user.UserAccountActivity;
import com.callalia.ikoyofuel.activity.user.UserAddressListActivity;
import com.callalia.ikoyofuel.activity.user.UserInfoActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserMySpreadActivity;
import com.callalia.ikoyofuel.activity.user.UserPerfectInfoActivity;
import com.callalia.ikoyofuel.activity.user.UserReceiptQrCodeActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingActivity;
import com.callalia.ikoyofuel.activity.user.UserTradeRecordActivity;
import com.callalia.ikoyofuel.adapter.main.MainUserCenterAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.model.user.UserCenterModel;
import com.callalia.ikoyofuel.model.user.UserInfoModel;
import com.callalia.ikoyofuel.second.activity.ShopsActivity;
import com.callalia.ikoyofuel.second.customerservice.UserCustomerServiceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 用户中心列表
 */
public class MainUserCenterFragment extends HHBaseDataFragment implements View.OnClickListener {

    //用户中心菜单适配器
    private MainUserCenterAdapter adapter;

    // 身份证图片本地路径
    private String idCardImagePath;

    //用户中心数据
    private List<UserCenterModel> menuItems;
    //用户信息
    private UserInfoModel userInfo;

    /**
     * Assigned in initView; qrCodeView also serves as the check in onResume and onHiddenChanged
     * that the views exist before a reload.
     */
    private ImageView qrCodeView;
    /**
     * Text fields filled by bindUserInfo from userInfo; realNameView shows either a shortened name
     * or an audit status string.
     */
    private TextView nickNameView, realNameView, pointsView, businessAccountFeesView, userFeesView, easyCardNumView, injectionFeesView, airEasyCardNumView;
    /**
     * Grid whose height buildMenu sets explicitly from the number of rows that menuItems needs.
     */
    private HHAtMostGridView menuGridView;
    private ImageView headImageView;
    /**
     * Panels that bindUserInfo shows or hides per user type; realNameLayout's background reflects
     * the audit state.
     */
    private LinearLayout businessAccountLayout, rechargeLayout, userFeesLayout, easyCardLayout, realNameLayout;

    /**
     * Builds menuItems from the current userInfo and attaches a new adapter, so userInfo must
     * already be loaded. The order of adds here is the grid order, and the item click listener
     * reads menuItems by position, so the list and the adapter stay aligned.
     */
    private void buildMenu() {
        // 加油卡
        UserCenterModel upgradeMenu = new UserCenterModel(R.string.txt_my_jiayouka, R.drawable.user_shengji_icon);
        // 我的推广
        UserCenterModel spreadMenu = new UserCenterModel(R.string.user_center_spread, R.drawable.user_tuiguang_icon);
        // 投诉与建议
        UserCenterModel advertiseMenu = new UserCenterModel(R.string.txt_tougao_jianyi, R.drawable.user_jianyi_icon);
        // 客服中心
        UserCenterModel contactMenu = new UserCenterModel(R.string.txt_customer_service_center, R.drawable.user_kefu_icon);
        // 设置
        UserCenterModel setMenu = new UserCenterModel(R.string.txt_set, R.drawable.user_set_icon);
        // 个人钱包
        UserCenterModel myWalletMenu = new UserCenterModel(R.string.txt_my_walet, R.drawable.user_qianbao_icon);
        // 我的优惠券
        UserCenterModel myCouponMenu = new UserCenterModel(R.string.txt_my_coupon, R.drawable.user_xiaofeiquan_icon);
        // 推广证
        UserCenterModel spreadCardMenu = new UserCenterModel(R.string.txt_my_spreadcard, R.drawable.user_scancode_icon);
        // 我的地址
        UserCenterModel addressMenu = new UserCenterModel(R.string.user_center_address, R.drawable.user_address_icon);
        // 上传身份证
        UserCenterModel uploadIdCardMenu = new UserCenterModel(R.string.txt_my_upload_idcard, R.drawable.user_center_shangchuan);

        // A fresh list on each call, so repeated loads replace the menu instead of appending to
        // it.
        menuItems = new ArrayList<>();
        // Only audit state "2" gets role-specific menus; any other state falls through to the
        // six-item default set below.
        if ("2".equals(userInfo.getAudit_state())) {
            switch (userInfo.getUser_type()) {
                case "0":
                    // 注册会员
                    menuItems.add(myCouponMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                case "1":
                    // 普通司机
                    menuItems.add(myCouponMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                // User type "2" gets no items, so the grid ends with zero rows and zero height.
                case "2":
                    // 代理商
                    break;
                case "3":
                    // 加盟商
                    menuItems.add(myCouponMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                case "4":
                    // 旗舰商
                    menuItems.add(myCouponMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                // Type "5" is the only role with the wallet and ID upload entries, eight items in
                // all.
                case "5":
                    // 加油员工
                    menuItems.add(myWalletMenu);
                    menuItems.add(uploadIdCardMenu);
                    menuItems.add(upgradeMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                // Type "6" gets five items, led by spreadCardMenu and without the coupon entry.
                case "6":
                    // 主管
                    menuItems.add(spreadCardMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
                default:
                    menuItems.add(myCouponMenu);
                    menuItems.add(spreadMenu);
                    menuItems.add(addressMenu);
                    menuItems.add(advertiseMenu);
                    menuItems.add(setMenu);
                    menuItems.add(contactMenu);
                    break;
            }
        } else { // 没有通过验证
            menuItems.add(myCouponMenu);
            menuItems.add(spreadMenu);
            menuItems.add(addressMenu);
            menuItems.add(advertiseMenu);
            menuItems.add(setMenu);
            menuItems.add(contactMenu);
        }

        // The row count is the ceiling of menuNum / 3 for a three-column grid: 8 items give 2 full
        // rows plus 1 for the remainder of 2, so 3 rows; 6 items give exactly 2.
        int menuNum = menuItems.size();
        int sliplit = menuNum / 3;
        int remainder = menuNum % 3;
        int lineNum = sliplit + Math.min(remainder, 1);
        // Each row is 80 dp converted to pixels, so 3 rows give a height of 240 dp.
        int itemHeight = DensityUtils.dip2px(getPageContext(), 80.0F);

        // These params replace whatever the grid had before, at full parent width.
        LinearLayout.LayoutParams menuParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * lineNum);
        menuGridView.setLayoutParams(menuParam);

        adapter = new MainUserCenterAdapter(getPageContext(), menuItems);
        menuGridView.setAdapter(adapter);
    }

    /**
     * Opens the system camera with type as the request code, so onActivityResult receives the same
     * value back. When idCardImagePath is set, the photo is written to that file, which
     * uploadIdCard reads afterwards.
     */
    private void launchCamera(int type) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!TextUtils.isEmpty(idCardImagePath)) {
            File file = new File(idCardImagePath);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(getPageContext(), getPageContext().getPackageName() + ".FileProvider", file)
                    : Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(cameraIntent, type);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The network call runs off the main thread; the outcome goes back through a handler
        // message instead of touching views here.
        new Thread() {
            @Override
            public void run() {
                String userId = UserPrefs.getUserId(getPageContext());
                String result = ApiRequests.getUserInfo(userId);

                int code = JsonUtils.getCode(result);
                // userInfo is replaced only on code 100; on any other code the previous profile,
                // or null, stays in place.
                if (code == 100) {
                    userInfo = JsonParseUtils.parseModel(UserInfoModel.class, result);
                }

                // what 0 with the response code in arg1 is the shape processHandlerMsg switches
                // on.
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    /**
     * Shows a loading dialog that a tap outside cannot close, then compresses and submits the
     * captured image on a worker thread. type is the camera request code (2 or 3) and decides in
     * IdCardResultRunnable which screen opens next.
     */
    private void uploadIdCard(int type) {
        final Dialog dialog = new Dialog(getPageContext(), R.style.dialog);
        View dialogView = View.inflate(getPageContext(), R.layout.dialog_loading, null);
        TextView messageView = ViewFinder.findView(dialogView, R.id.tv_s_loading);
        dialog.setContentView(dialogView);
        messageView.setText(R.string.recognizing_id_card);

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        // Inside this lambda, this is the fragment itself, which both runnables need for context,
        // startActivity and the handler.
        new Thread(() -> {
            try {
                Luban.Builder compressor = Luban.with(getPageContext())
                        .load(Arrays.asList(idCardImagePath));
                // Luban's ignoreBy threshold is in kilobytes; images at or under 1024 KB are
                // passed through uncompressed.
                compressor.ignoreBy(1024);

                // Only one path was loaded, so the single output file sits at index 0.
                List<File> files = compressor.get();
                String result = ApiRequests.recognizeIdCard("0", files.get(0).getPath());
                int code = JsonUtils.getCode(result);
                String message = MessageUtils.parseMessage(result);
                // Code 100 means recognition succeeded; any other code goes to ShowErrorRunnable
                // with the parsed message. Work is posted only while an activity is attached,
                // because runOnUiThread needs one.
                if (100 == code) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new IdCardResultRunnable(this, dialog, result, type));
                } else {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new ShowErrorRunnable(this, dialog, code, message));
                }
            } catch (IOException e) {
                // On a compression or read failure, the dialog is closed and the exception message
                // is toasted on the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        dialog.dismiss();
                        MessageHelper.getInstance().showToast(getPageContext(), e.getMessage());
                    });
                }
            }
        }).start();
    }

    /**
     * Copies userInfo into the views, then sets the menu, the audit badge and the per-role panels.
     * It is called from processHandlerMsg after a code-100 load, so userInfo is set by then.
     */
    private void bindUserInfo() {
        nickNameView.setText(userInfo.getNick_name());
        // Type "5" hides the points line; every other type shows the points followed by the points
        // suffix string.
        if ("5".equals(userInfo.getUser_type())) {
            pointsView.setVisibility(View.GONE);
        } else {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setText(userInfo.getUser_points() + getString(R.string.user_points_without_empty));
        }

        ImageLoader.getInstance().loadImageWithTransform(getContext(), R.drawable.default_head_cir, userInfo.getHead_img(), headImageView);

        businessAccountFeesView.setText(userInfo.getBusiness_account_fees());
        userFeesView.setText(userInfo.getUser_fees());

        easyCardNumView.setText(userInfo.getEasy_card_num());
        // A negative injection fee is shown without its first character through the
        // user_injection_fees format. For example, "-12.50" parses below zero, substring(1) gives
        // "12.50", and that is formatted in. Values at or above zero, or ones parsed with the 0.0
        // fallback, are shown as received.
        if (NumberUtils.parseDouble(userInfo.getInjection_fees(), 0.0) < 0.0) {
            String injectionFees = String.format(getString(R.string.user_injection_fees), userInfo.getInjection_fees().substring(1));
            injectionFeesView.setText(injectionFees);
        } else {
            injectionFeesView.setText(userInfo.getInjection_fees());
        }
        airEasyCardNumView.setText(userInfo.getAir_easy_card_num());

        // The menu is rebuilt on every successful load, so a change of role or audit state shows
        // on the next reload.
        buildMenu();
        if ("2".equals(userInfo.getAudit_state())) {
            if (!TextUtils.isEmpty(userInfo.getReal_name())) {
                // Names longer than four characters are cut, so "ABCDEF" shows as "ABCD...".
                if (userInfo.getReal_name().length() > 4) {
                    realNameView.setText(userInfo.getReal_name().substring(0, 4) + "...");
                } else {
                    realNameView.setText(userInfo.getReal_name());
                }
            } else {
                realNameView.setText("");
            }

            // Audit state "2" gets the verified background and a left icon; the other states clear
            // the icon and show a status string instead.
            realNameLayout.setBackgroundResource(R.drawable.home_health_sign);
            realNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_health_icon_yrz, 0, 0, 0);
        } else if ("1".equals(userInfo.getAudit_state())) { // 审核中
            realNameLayout.setBackgroundResource(R.drawable.user_renzheng_bg);
            realNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            realNameView.setText(R.string.is_checking);
        } else if ("3".equals(userInfo.getAudit_state())) {
            realNameLayout.setBackgroundResource(R.drawable.user_renzheng_bg);
            realNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            realNameView.setText(R.string.check_failed);
        } else { // 0 没有认证
            realNameLayout.setBackgroundResource(R.drawable.user_renzheng_bg);
            realNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            realNameView.setText(R.string.no_check);
        }

        // 加油员
        businessAccountLayout.setVisibility("5".equals(userInfo.getUser_type()) ? View.VISIBLE : View.GONE);

        // Types "1" and "3" show all four panels, "5" shows only the QR code, and "0", "2", "4"
        // and "6" hide all of them. Any other value leaves the panels as they were.
        if ("0".equals(userInfo.getUser_type())) { // 注册会员
            qrCodeView.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            userFeesLayout.setVisibility(View.GONE);
            easyCardLayout.setVisibility(View.GONE);
        } else if ("1".equals(userInfo.getUser_type())) { // 普通司机
            qrCodeView.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.VISIBLE);
            userFeesLayout.setVisibility(View.VISIBLE);
            easyCardLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(userInfo.getUser_type())) { // 代理
            qrCodeView.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            userFeesLayout.setVisibility(View.GONE);
            easyCardLayout.setVisibility(View.GONE);
        } else if ("3".equals(userInfo.getUser_type())) { // 加盟
            qrCodeView.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.VISIBLE);
            userFeesLayout.setVisibility(View.VISIBLE);
            easyCardLayout.setVisibility(View.VISIBLE);
        } else if ("4".equals(userInfo.getUser_type())) { // 旗舰
            qrCodeView.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            userFeesLayout.setVisibility(View.GONE);
            easyCardLayout.setVisibility(View.GONE);
        } else if ("5".equals(userInfo.getUser_type())) { // 加油员
            qrCodeView.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.GONE);
            userFeesLayout.setVisibility(View.GONE);
            easyCardLayout.setVisibility(View.GONE);
        } else if ("6".equals(userInfo.getUser_type())) { // 主管
            qrCodeView.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            userFeesLayout.setVisibility(View.GONE);
            easyCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        qrCodeView.setOnClickListener(this);

        easyCardLayout.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        pointsView.setOnClickListener(this);
        businessAccountLayout.setOnClickListener(this);
        userFeesLayout.setOnClickListener(this);
        realNameView.setOnClickListener(this);
        menuGridView.setFocusableInTouchMode(false);
        menuGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            UserCenterModel bean = menuItems.get(position);
            // Entries are matched by their drawable id, not by position, so an entry opens the
            // same screen wherever it sits in a role's list; two entries sharing a drawable would
            // route alike.
            switch (bean.getImageRes()) {
                case R.drawable.user_tuiguang_icon: // 推广
                    intent = new Intent(getPageContext(), UserMySpreadActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.user_jianyi_icon: // 建议
                    intent = new Intent(getPageContext(), UserCustomerServiceActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.user_shengji_icon: // 油卡充值
                    intent = new Intent(getPageContext(), InputCardInfoActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.drawable.user_cjjy_icon: // 车费、加油卡、资金
                    intent = new Intent(getPageContext(), UserTradeRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.user_set_icon: // 设置
                    intent = new Intent(getPageContext(), UserSettingActivity.class);
                    startActivity(intent);
                    break;
                // Without camera permission, the tap only requests it and returns, so the user
                // taps again after granting. With permission, a confirm dialog opens whose confirm
                // button runs UploadIdCardListener and whose cancel button only closes it.
                case R.drawable.user_qianbao_icon:
                    if (!hasPermissions(Permissions.cameraPermissions)) {
                        requestAppPermissions(getString(R.string.camera_permissions), Permissions.cameraPermissions);
                        return;
                    }
                    DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.whether_use_camera), new UploadIdCardListener(this), new DismissDialogListener(this), true);
                    break;
                case R.drawable.user_center_shangchuan:
                    if (!hasPermissions(Permissions.cameraPermissions)) {
                        requestAppPermissions(getString(R.string.camera_permissions), Permissions.cameraPermissions);
                        return;
                    }
                    // Request code 3 makes the later upload result open CreateCardActivity through
                    // IdCardResultRunnable.
                    launchCamera(3);
                    break;
                case R.drawable.user_xiaofeiquan_icon: // 优惠券
                    intent = new Intent(getPageContext(), CouponListActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.user_scancode_icon: // 推广证
                    // A user who is not logged in goes to the login screen; otherwise the receipt
                    // QR screen opens with mark "1", the same as the header QR icon.
                    if (!UserPrefs.isLoggedIn(getPageContext())) {
                        intent = new Intent(getPageContext(), UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getPageContext(), UserReceiptQrCodeActivity.class);
                        intent.putExtra("mark", "1");
                        startActivity(intent);
                    }
                    break;
                case R.drawable.user_address_icon: // 地址
                    intent = new Intent(getPageContext(), UserAddressListActivity.class);
                    startActivity(intent);
                    break;
                case R.drawable.user_kefu_icon: // 帮助中心
                    intent = new Intent(getPageContext(), UseHelpListActivity.class);
                    startActivity(intent);
                    break;
            }
        });
    }

    @Override
    public boolean initOnCreate() {
        getTopLayout().removeAllViews();
        idCardImagePath = getPageContext().getExternalFilesDir("").getPath() + "/" + System.currentTimeMillis() + "_idcard.jpg";
        return false;
    }

    @Override
    public void initValues() {

    }

    @Override
    public View initView() {
        // The views are looked up once here; the listener, binding and lifecycle methods all rely
        // on these fields.
        View view = View.inflate(getPageContext(), R.layout.fragment_main_user_center, null);
        qrCodeView = view.findViewById(R.id.iv_muc_qrcode);
        nickNameView = findView(view, R.id.tv_muc_nick_name);
        realNameLayout = view.findViewById(R.id.ll_head);
        realNameView = findView(view, R.id.tv_muc_real_name);
        pointsView = findView(view, R.id.tv_muc_points);
        headImageView = findView(view, R.id.riv_muc_head_image);
        menuGridView = findView(view, R.id.ghv_muc_menu);

        businessAccountLayout = view.findViewById(R.id.ll_index_money);
        businessAccountFeesView = findView(view, R.id.tv_muc_business_account_fees);
        rechargeLayout = findView(view, R.id.ll_recharge);
        userFeesLayout = findView(view, R.id.ll_ShopsActivity);
        userFeesView = findView(view, R.id.tv_muc_user_fees);
        easyCardNumView = findView(view, R.id.tv_muc_easy_card_num);
        easyCardLayout = findView(view, R.id.ll_user_type);
        injectionFeesView = findView(view, R.id.tv_muc_injection_fees);
        airEasyCardNumView = findView(view, R.id.tv_muc_air_easy_card_num);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3: // 上传身份证
                    uploadIdCard(requestCode);
                    break;
                case 11:
                    loadUserInfo();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 我的二维码
            case R.id.iv_muc_qrcode:
                intent = new Intent(getPageContext(), UserReceiptQrCodeActivity.class);
                intent.putExtra("mark", "1");
                startActivity(intent);
                break;
            // 头像、昵称
            case R.id.riv_muc_head_image:
            case R.id.tv_muc_nick_name:
                intent = new Intent(getPageContext(), UserInfoActivity.class);
                // Passes the current profile values to UserInfoActivity as extras, with the login
                // name under "bund_phone".
                intent.putExtra("head_img", userInfo.getHead_img());
                intent.putExtra("nick_name", userInfo.getNick_name());
                intent.putExtra("referral_code", userInfo.getReferral_code());
                intent.putExtra("bund_phone", userInfo.getLogin_name());
                intent.putExtra("audit_state", userInfo.getAudit_state());
                startActivity(intent);
                break;
            // 商之都
            case R.id.tv_muc_points:
                intent = new Intent(getPageContext(), ShopsActivity.class);
                startActivity(intent);
                break;
            // 点击加油卡转账
            case R.id.ll_index_money:
                intent = new Intent(getPageContext(), UserAccountActivity.class);
                intent.putExtra("account_type", "2");
                startActivity(intent);
                break;
            // 点击车费金额转账
            case R.id.ll_ShopsActivity:
                intent = new Intent(getPageContext(), UserAccountActivity.class);
                intent.putExtra("account_type", "1");
                startActivity(intent);
                break;
            // 充值
            case R.id.ll_user_type:
                intent = new Intent(getPageContext(), UserAccountActivity.class);
                intent.putExtra("account_type", "5");
                startActivity(intent);
                break;
            // 跳转至完善信息页面
            case R.id.tv_muc_real_name:
                // The audit state maps to an index: "0" to 0, "3" to 1, "4" to 2, "2" to 3 and "1"
                // to 4, with anything else left at -1. Only indexes 0 to 3 open
                // UserPerfectInfoActivity, so state "1" and unknown states ignore the tap.
                String auditCode = userInfo.getAudit_state();
                int index = -1;
                switch (auditCode) {
                    case "0": // 未审核
                        index = 0;
                        break;
                    case "1": // 审核中
                        index = 4;
                        break;
                    case "2": // 通过
                        index = 3;
                        break;
                    case "3": // 不通过
                        index = 1;
                        break;
                    case "4":
                        index = 2;
                        break;
                }
                if (index == 0 || index == 1 || index == 2 || index == 3) {
                    intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                    intent.putExtra("mark", 1);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && qrCodeView != null) {
            loadUserInfo();
        }
    }

    @Override
    public void onPageLoad() {
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView != null && !isHidden()) {
            loadUserInfo();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        bindUserInfo();
                        UserPrefs.saveUserInfoModel(getPageContext(), userInfo);
                        break;
                    case 100001:
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // what 100 shows msg.obj as a toast, except when arg1 is -1, which shows the
            // no-network string.
            case 100:
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_networt);
                }
                break;
        }
    }

}
