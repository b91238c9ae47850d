/*
 * Shows a QR payment code for the signed-in user and lets the user refresh it or apply a coupon.
 * loadQrCode fetches the code URL on a background thread, stores it in qrUrl and posts what=0 with
 * the server code. processHandlerMsg then sets the load state and loads the image. A chosen coupon
 * returns through onActivityResult, which stores couponId and reloads. EventBus registration in
 * initOnCreate, undone in onDestroy, lets ValueHolder events show a dialog that either closes the
 * page or refreshes the code.
 */
package com.callalia.ikoyofuel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.fill.FillCanUseCouponListActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.entity.ValueHolder;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款码
 */
public class PaymentCodeActivity extends HHBaseDataActivity implements View.OnClickListener {
    /**
     * Set to the user id from UserPrefs in initOnCreate and passed as the first argument to
     * getUserQrPay.
     */
    private String orderSn;
    /**
     * Written by the loader thread only when the code is 100, and read on the UI thread when
     * message 0 arrives, so a failed refresh keeps the previous URL.
     */
    private String qrUrl;
    /**
     * Coupon id sent with every QR request. It starts as "0" and is replaced by the coupon_id
     * returned from the coupon list.
     */
    private String couponId = "0";

    // 控件
    private TextView userNameText, refreshText, discountText;
    private ImageView qrImageView;
    private FrameLayout couponLayout;

    @Override
    public void initListeners() {
        refreshText.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.payment_code);
        // Makes the title bar transparent with a white title and back arrow. The cast requires the
        // page manager's top view manager to be a TitleBarViewManager.
        TitleBarViewManager vManager = (TitleBarViewManager) getPageManager().getTopViewManager();
        vManager.setTopColor(R.color.transparent);
        vManager.getTopView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.transparent));
        vManager.getTitleTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.white));
        vManager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrows_left_white, 0, 0, 0);

        orderSn = UserPrefs.getUserId(getPageContext());
        // Registered here so that receiveEvent gets ValueHolder events on the main thread while
        // the page is alive.
        EventBus.getDefault().register(this);
        return false;
    }

    @Override
    public void initValues() {
        String loginName = UserPrefs.getValue(getPageContext(), "login_name");
        String realName = UserPrefs.getValue(getPageContext(), "real_name");
        if (TextUtils.isEmpty(realName)) {
            userNameText.setText(loginName);
        } else {
            // Masks the real name down to its last character. For example, login "lee" with a real
            // name ending in X gives "lee(**X)". The isEmpty check above keeps length-1 at zero or
            // more.
            String name = loginName + "(**" + realName.substring(realName.length() - 1) + ")";
            userNameText.setText(name);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_payment_code, null);
        userNameText = view.findViewById(R.id.tv_payment_code_username);
        qrImageView = view.findViewById(R.id.iv_payment_code_qr);
        refreshText = view.findViewById(R.id.tv_payment_code_refresh);
        couponLayout = view.findViewById(R.id.fl_payment_code_coupon);
        discountText = view.findViewById(R.id.tv_payment_code_discount);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 0 is the coupon picker opened in onClick. data is dereferenced without a
            // check, so an OK result must carry an intent. The discount is shown with a leading
            // minus, and the code is regenerated with the new coupon.
            if (requestCode == 0) {
                couponId = data.getStringExtra("coupon_id");
                String discountString = data.getStringExtra("discount_money");
                discountText.setText("-" + discountString);
                loadQrCode(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment_code_refresh:
                loadQrCode(true);
                break;
            case R.id.fl_payment_code_coupon:
                Intent intent = new Intent(getPageContext(), FillCanUseCouponListActivity.class);
                // Opens the coupon list in choose mode with money and type both "0"; the pick
                // comes back under request 0.
                intent.putExtra("is_choose", true);
                intent.putExtra("money", "0");
                intent.putExtra("type", "0");
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onPageLoad() {
        // The first load runs without the progress dialog; refreshes triggered by clicks, coupons
        // and events pass true.
        loadQrCode(false);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0://加载二维码
                // 100 loads the image from qrUrl, 100001 and -1 show the failed state, and every
                // other code shows the no-data state.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        ImageLoader.getInstance().loadImage(getPageContext(), R.drawable.holder_img_square, qrUrl, qrImageView);
                        break;
                    case 100001:
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                }
                break;
        }
    }

    private void loadQrCode(boolean showProgress) {
        if (showProgress) {
            MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.refreshing, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getUserQrPay(orderSn, couponId);
                int code = JsonUtils.getCode(json);
                if (code == 100) {
                    qrUrl = JsonUtils.getNestedDecodedString(json, "result", "qr_url");
                }
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Checks registration first, so unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(ValueHolder event) {
        String message = event.getValue();
        DialogUtils.showConfirmDialog(getPageContext(), message, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                finish();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                loadQrCode(true);
            }
        }, true);
    }
}
