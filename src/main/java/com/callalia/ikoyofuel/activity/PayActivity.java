/*
 * Shows the amount owed for an order and pays it by the method picked in a radio group. On page
 * load a background thread fetches the user's fee info into feesInfo and posts what=2. Tapping pay
 * checks the pay-password flag, collects the password through the inherited popup, and
 * submitPayment posts the server reply as what=3 to processHandlerMsg. That handler either
 * finishes at once or hands off to a payment SDK, a mini program or a web view. Completion comes
 * back through onActivityResult (request 1), the broadcast receiver, handler message 10000 or an
 * intent extra checked in onResume, and each of these ends in finishWithResult.
 */
package com.callalia.ikoyofuel.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.common.PutInPswActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderDetailActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.pay.WxPayManager;
import com.callalia.ikoyofuel.util.AlipayUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.WXRechargeModel;
import com.callalia.ikoyofuel.model.user.UserFeesInfoModel;
import miniprogram.pay.helper.MiniProgramHelper;

/**
 * 支付页面
 */
public class PayActivity extends PutInPswActivity implements View.OnClickListener {

    /**
     * Extras bundle passed under the key "bundle"; money, order_sn, mark, order_id and from are
     * read from it. Every use dereferences it without a null check, so callers must supply it.
     */
    private Bundle args;
    /**
     * Assigned on the loader thread in loadFeesInfo and read on the UI thread by initValues and
     * onClick. setIs_set_pay_pwd("1") updates it locally after the password screen returns OK.
     */
    private UserFeesInfoModel feesInfo;
    private PayResultReceiver resultReceiver;

    // 控件
    private TextView moneyText, payButton;
    private RadioGroup payTypeGroup;
    private RadioButton balanceRadio, thirdPartyRadio;

    @Override
    public void initListeners() {
        payButton.setOnClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.payment);
        args = getIntent().getBundleExtra("bundle");
        return false;
    }

    @Override
    public void initValues() {
        // Registered here and unregistered in onDestroy only when non-null. The three actions map
        // to finish, a cancel toast and a failure toast in PayResultReceiver.
        resultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("yikauyun_pay_state_success");
        filter.addAction("yikauyun_pay_state_cancel");
        filter.addAction("yikauyun_pay_state_failed");
        registerReceiver(resultReceiver, filter);

        // The money string is formatted into pay_money_pattern and rendered as HTML, so the
        // resource may carry markup.
        String moneyString = String.format(getString(R.string.pay_money_pattern), args.getString("money"));
        moneyText.setText(Html.fromHtml(moneyString));
        // Dereferences feesInfo, so the fee info must already be parsed when initValues runs; a
        // null value throws here.
        String balanceString = String.format(getString(R.string.pay_account_balance), feesInfo.getBusiness_account_fees());
        balanceRadio.setText(balanceString);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_pay, null);
        moneyText = findView(view, R.id.tv_pay_money);
        payTypeGroup = findView(view, R.id.rg_pay_type);
        balanceRadio = view.findViewById(R.id.rb_pay_account);
        thirdPartyRadio = findView(view, R.id.rb_pay_bank);
        payButton = findView(view, R.id.tv_pay_payment);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay_payment:
                // Only the balance option and the rb_pay_bank option ask for the pay password. Any
                // other choice goes straight to submitPayment with an empty password string.
                if (balanceRadio.isChecked() || thirdPartyRadio.isChecked()) {
                    // The server reports "1" when a pay password exists. Otherwise the dialog
                    // offers UserSettingPayPwdActivity under request 1001, and no payment is
                    // submitted on this tap.
                    if ("1".equals(feesInfo.getIs_set_pay_pwd())) {
                        showPopup();
                    } else {
                        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.need_set_pay_pwd),
                                new HHDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getPageContext(), UserSettingPayPwdActivity.class);
                                        startActivityForResult(intent, 1001);
                                    }
                                }, new HHDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View v) {
                                        dialog.dismiss();
                                    }
                                }, true);
                    }

                } else {
                    submitPayment("");
                }
                break;
        }
    }

    /**
     * Inherited hook that opens the same password-setup screen, with the same request code 1001,
     * as the dialog branch in onClick.
     */
    @Override
    protected void onConfirm() {
        Intent intent = new Intent(getPageContext(), UserSettingPayPwdActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onPswComplete(String pswString, PopupWindow popupWindow) {
        // End of the password path started by showPopup in onClick; the entered string becomes the
        // pswString sent to payCashier.
        popupWindow.dismiss();
        submitPayment(pswString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 means a pay password was just set, so the flag is flipped and the next tap
        // shows the popup without reloading. Request 1 is the web-view payment opened for types 6
        // and 7, and an OK result from it completes the payment.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                feesInfo.setIs_set_pay_pwd("1");
            } else if (requestCode == 1) {
                finishWithResult();
            }
        }
    }

    /**
     * Every success path ends here. When from is 1, it also opens the order detail for args'
     * order_id before finishing; otherwise it only returns RESULT_OK. A missing from defaults to
     * 0, so the plain finish is the default.
     */
    private void finishWithResult() {
        LogUtils.log("pay_log", "from==" + args.getInt("from", 0));
        if (args.getInt("from", 0) != 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(getPageContext(), UserOrderDetailActivity.class);
            intent.putExtra("order_id", args.getString("order_id"));
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPageLoad() {
        loadFeesInfo();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismisses any progress dialog on every message, including the non-cancelable submitting
        // dialog shown by submitPayment.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 2://加载数据
                // arg1 is the server code posted by loadFeesInfo. Only 100 counts as success; any
                // other value shows the failed state.
                if (msg.arg1 == 100) {
                    changeLoadState(HHLoadState.SUCCESS);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case 100:
                // An arg1 of -1 comes with no usable message text, so the generic request-failed
                // string is shown; otherwise obj holds the server message.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.request_failed);
                }
                break;
            case 3://支付
                Bundle bundle = (Bundle) msg.obj;
                // pay_type is the type string that submitPayment chose and echoed into the bundle,
                // so these cases mirror its switch. Types 0 and 1 are already settled by the
                // server call and finish at once; the others need a further step.
                switch (bundle.getString("pay_type")) {
                    case "0"://余额支付
                        MessageHelper.getInstance().showToastById(getPageContext(), R.string.pay_successd);
                        finishWithResult();
                        break;
                    case "1":// 银联支付
                        MessageHelper.getInstance().showToastById(getPageContext(), R.string.pay_successd);
                        finishWithResult();
                        break;
                    case "2":
                        // The async pay call receives this activity's handler together with the
                        // alipayInfo string taken from the server result.
                        AlipayUtils.payAsync(this, getHandler(), bundle.getString("alipayInfo"));
                        break;
                    case "3":// 微信支付
                        WXRechargeModel model = (WXRechargeModel) bundle.getSerializable("wxModel");
                        // A null model means the nested result could not be parsed into
                        // WXRechargeModel, so the user gets a failure toast instead.
                        if (model != null) {
                            WxPayManager.getInstance(getPageContext())
                                    .pay(getPageContext(), model);
                        } else {
                            MessageHelper.getInstance().showToastById(getPageContext(), R.string.pay_failed);
                        }
                        break;
                    case "6"://农行支付
                        // Type 6 prefers the mini program, passing the order_sn from the server
                        // reply. When that is unavailable it opens payment_url in
                        // WebViewHelperActivity with request 1, the same path that type 7 takes.
                        if (MiniProgramHelper.isAvailable(this)) {
                            MiniProgramHelper.launchMiniProgram(this, "com.callalia.ikoyofuel", "com.callalia.ikoyofuel.activity.PayActivity", "pay", bundle.getString("order_sn"));
                        } else {
                            Intent intent1 = new Intent(getPageContext(), WebViewHelperActivity.class);
                            intent1.putExtra("title", getString(R.string.payment_abc));
                            intent1.putExtra("url", bundle.getString("payment_url"));
                            startActivityForResult(intent1, 1);
                        }
                        break;
                    case "7"://农行直接跳网页支付
                        Intent intent2 = new Intent(getPageContext(), WebViewHelperActivity.class);
                        intent2.putExtra("title", getString(R.string.webpay));
                        intent2.putExtra("url", bundle.getString("payment_url"));
                        startActivityForResult(intent2, 1);
                        break;
                }
                break;

            case 10000:
                // obj is read as a result string. Only a success result shows a toast and
                // finishes; any other result leaves the page open silently.
                String resultInfo = (String) msg.obj;
                if (AlipayUtils.isPaySuccess(resultInfo)) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.pay_successd);
                    finishWithResult();
                }
                break;
        }
    }

    // 加载用户信息
    private void loadFeesInfo() {
        // Runs the fee request off the UI thread, writes feesInfo from that thread, then posts
        // what=2 with the response code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserPrefs.getUserId(getPageContext());
                String json = ApiRequests.getUserFeesInfo(userId);
                feesInfo = JsonParseUtils.parseModel(UserFeesInfoModel.class, json);
                int code = JsonUtils.getCode(json);
                Message msg = obtainMessage2();
                msg.what = 2;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    // 提交支付
    private void submitPayment(String pswString) {
        // Maps the checked radio id to the server's pay-type string. With no selection (-1), or
        // with the balance button, the result is "0". For example, the rb_pay_alipay button yields
        // "2", which processHandlerMsg later routes to AlipayUtils.
        String type;
        int checkedId = payTypeGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_pay_bank:// 银联
                type = "1";
                break;
            case R.id.rb_pay_alipay:// 支付宝
                type = "2";
                break;
            case R.id.rb_pay_wechat:// 微信
                type = "3";
                break;
            case R.id.rb_pay_bankabc:// 农行
                type = "6";
                break;
            case R.id.rb_pay_web:// 农行web支付
                type = "7";
                break;
            case R.id.rb_pay_account:// 余额
            default:
                type = "0";
                break;
        }
        // The dialog is not cancelable; it stays until processHandlerMsg or PayResultReceiver
        // dismisses it.
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.submitting, false);
        // Effectively final copy, so the lambda can capture the chosen type.
        String payType = type;
        new Thread(() -> {
            String json = ApiRequests.payCashier(args.getString("order_sn"), payType, args.getString("mark"), pswString);
            int code = JsonUtils.getCode(json);
            String msgStr = MessageUtils.parseMessage(json);
            // Only code 100 builds the bundle. The extra keys depend on the type: alipayInfo for
            // 2, wxModel for 3, payment_url and order_sn for 6, and payment_url for 7. Types 0 and
            // 1 carry only pay_type and hint.
            if (code == 100) {
                Bundle bundle = new Bundle();
                bundle.putString("pay_type", payType);
                bundle.putString("hint", msgStr);
                if ("2".equals(payType)) {
                    bundle.putString("alipayInfo", JsonUtils.getNestedDecodedString(json, "result", "alipay_result"));
                } else if ("3".equals(payType)) {
                    WXRechargeModel model = JsonParseUtils.parseNestedModel("code", "result", WXRechargeModel.class, json, true);
                    bundle.putSerializable("wxModel", model);
                } else if ("6".equals(payType)) {
                    String urlStr = JsonUtils.getNestedDecodedString(json, "result", "payment_url");
                    String order_sn = JsonUtils.getNestedDecodedString(json, "result", "order_sn");
                    bundle.putSerializable("payment_url", urlStr);
                    bundle.putSerializable("order_sn", order_sn);
                } else if ("7".equals(payType)) {
                    String urlStr = JsonUtils.getNestedDecodedString(json, "result", "payment_url");
                    bundle.putSerializable("payment_url", urlStr);
                }
                Message msg = obtainMessage2();
                msg.what = 3;
                msg.obj = bundle;
                sendHandlerMessage(msg);
            } else {
                // On failure the code and the parsed message are handed to MessageUtils together
                // with the handler.
                MessageUtils.postMessage(getHandler(), code, msgStr);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 带有农行回调参数时结束支付
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_bankabc_param"))) {
            finishWithResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Also dismisses the submitting dialog. Only the success action finishes; cancel and every
     * other action just show a toast and leave the page open for another try.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageHelper.getInstance().dismissDialog();
            if ("yikauyun_pay_state_success".equals(intent.getAction())) {
                finishWithResult();
            } else if ("yikauyun_pay_state_cancel".equals(intent.getAction())) {
                MessageHelper.getInstance().showToastById(context, R.string.pay_canceled);
            } else {
                MessageHelper.getInstance().showToastById(context, R.string.pay_failed);
            }
        }
    }
}
