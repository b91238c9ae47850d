/*
 * Runs the screen for ordering fuel at one station. It loads the station profile and its fuel
 * price list, lets the user pick a fuel grade, and takes either a money amount or a litre amount.
 * As the user types, it shows the discount and the sum to pay, then places the order with the
 * chosen payment type. Network calls run on plain background threads and report back through
 * handler messages read in processHandlerMsg, which hands payment off to Alipay, WeChat Pay, a
 * mini program or a web page, or finishes at once for balance payments. The fields stationInfo,
 * priceList, the chosen price, the coupon and payType carry state between these steps, and
 * stationInfo must be loaded before any screen action reads it.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.common.PutInPswActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.activity.user.UserTradeRecordFillingActivity;
import com.callalia.ikoyofuel.adapter.common.CommonGalleryBannerViewHolder;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.ItemClickListener;
import com.callalia.ikoyofuel.banner.ImageClickListener;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.pay.WxPayManager;
import com.callalia.ikoyofuel.util.AlipayUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import miniprogram.pay.helper.MiniProgramHelper;
import com.callalia.ikoyofuel.model.WXRechargeModel;
import com.callalia.ikoyofuel.model.fill.FillStationDetailsGalleryModel;
import com.callalia.ikoyofuel.model.fill.FillStationScanInfoModel;
import com.callalia.ikoyofuel.model.fill.FillingStationPriceModel;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用:添加订单,加油站
 */

public class FillAddOrderActivity extends PutInPswActivity implements View.OnClickListener, TextWatcher {

    /**
     * Image carousel for the station gallery. Auto-play starts once the station data is shown, and
     * onPause and onResume stop and restart it.
     */
    private HHBannerView bannerView;
    /**
     * Pages handed to the banner. When the station has no gallery this holds one empty model, so
     * the banner is never given an empty list.
     */
    private ArrayList<FillStationDetailsGalleryModel> galleryList;

    private TextView stationNameText, couponDiscountText, couponText, payAmountText, submitText,
            fillTypeText;
    private LinearLayout couponDiscountLayout, fillTypeLayout;
    private RadioGroup payTypeGroup, inputTypeGroup;
    private EditText moneyInput, litreInput;
    private RadioButton injectionFeesRadio, userFeesRadio;

    private PayStateReceiver payStateReceiver;
    /**
     * Station being ordered from. It comes first from the launching intent, is replaced when
     * another station is picked (request code 10), and is sent with both load requests and with
     * the order.
     */
    private String stationId;
    /**
     * Stays null until a grade is picked, and createOrder and validateAndPay refuse to go on while
     * it is empty.
     */
    private String priceId;//油品id
    /**
     * "0" means no coupon. It is reset to "0" whenever either amount field changes, so a coupon
     * has to be picked again after the amount is edited.
     */
    private String couponId = "0";
    /**
     * Kept as a decimal string because refreshPriceDisplay passes it straight to new BigDecimal,
     * so it must always hold a parseable number.
     */
    private String couponDiscount = "0.00";   //优惠卷折扣金额
    /**
     * Unit price of the chosen grade. When it is empty, refreshPriceDisplay shows a payable sum of
     * 0.
     */
    private String price;    //单价
    /**
     * Multiplier applied for balance payments (types 3, 4 and 5). For example, 0.9 turns 100.00
     * into 90.00 before the coupon is taken off.
     */
    private String priceDiscount; //单价折扣
    /**
     * Fraction taken off for the other payment types. For example, 0.05 takes 5.00 off 100.00 in
     * the coupon estimate.
     */
    private BigDecimal discountRate; // 折扣
    /**
     * Order string for Alipay. It is written by createOrder's background thread and read in
     * processHandlerMsg case 1.
     */
    private String alipayResult = "";
    /**
     * WeChat Pay parameters parsed from the order response. They are written on the background
     * thread and passed to WxPayManager in processHandlerMsg case 1.
     */
    private WXRechargeModel wxPayModel;
    /**
     * Payment code sent to the server: 1 Alipay, 2 WeChat Pay, 3 user fee balance, 5 injection fee
     * balance, 6 and 7 external pay pages. Types 3, 4 and 5 are treated as balance payments in
     * every calculation and branch.
     */
    private String payType = "1";  //支付方式ID
    /**
     * Station profile plus the user's balances, coupon count and password-bound flag. It is
     * assigned only by loadStationData, on a background thread.
     */
    private FillStationScanInfoModel stationInfo;
    /**
     * Fuel grades offered by the station. When there is exactly one, it is selected automatically
     * after loading.
     */
    private List<FillingStationPriceModel> priceList;

    @Override
    public boolean initOnCreate() {
        // The station id read here can later be replaced through request code 10.
        setTopTitleRes(R.string.fill_oil);
        stationId = getIntent().getStringExtra("station_id");
        return false;
    }

    @Override
    public View initView() {
        // This method only inflates the layout and caches the views; initListeners attaches all
        // listeners later.
        View view = View.inflate(getPageContext(), R.layout.activity_fill_add_order, null);
        bannerView = findView(view, R.id.bv_fill_station_list);
        stationNameText = findView(view, R.id.tv_fill_add_order_station_name);
        couponDiscountLayout = findView(view, R.id.ll_fill_add_order_coupon_discount);
        couponDiscountText = findView(view, R.id.tv_fill_add_order_screen_coupon_discount);
        couponText = findView(view, R.id.tv_fill_add_order_screen_coupon);
        payAmountText = findView(view, R.id.tv_fill_add_order_pay_amount);
        submitText = findView(view, R.id.tv_fill_add_order_submit);
        payTypeGroup = view.findViewById(R.id.rg_fill_add_order_pay_type);
        injectionFeesRadio = findView(view, R.id.rb_fill_add_order_injection_fees);
        userFeesRadio = findView(view, R.id.rb_fill_add_order_user_fees);
        fillTypeLayout = view.findViewById(R.id.ll_fill_add_order_fill_type);
        fillTypeText = view.findViewById(R.id.tv_fill_add_order_screen_fill_type);
        moneyInput = view.findViewById(R.id.et_fill_add_order_money);
        litreInput = view.findViewById(R.id.et_fill_add_order_litre);
        inputTypeGroup = view.findViewById(R.id.rg_fill_add_order_input_type);
        return view;
    }

    @Override
    public void initValues() {
        // Reads stationInfo, so the station profile must already be loaded when this runs.
        // BigDecimal keeps the rate exact for refreshPriceDisplay.
        discountRate = new BigDecimal(stationInfo.getFillingstation_info().getDiscount());
        CommonUtils.setDecimalFilterWithMax(litreInput, 2, 11);
        CommonUtils.setDecimalFilterWithMax(moneyInput, 2, 11);

        // The coupon label shows how many coupons the user holds. afterTextChanged restores the
        // same text when a chosen coupon is dropped.
        String tempCouponText = String.format(getString(R.string.screen_coupon), stationInfo.getUser_info().getCoupon_count());
        couponText.setText(tempCouponText);
        injectionFeesRadio.setText(getString(
                R.string.fill_station_payment_type_injection_fees_description, stationInfo.getUser_info().getInjection_fees()));//加注费可用余额
        userFeesRadio.setText(getString(R.string.fill_station_payment_type_user_fees_description,
                stationInfo.getUser_info().getUser_fees()));//用户费可用余额
        // Station type 1 offers only the injection fee balance, type 2 only the user fee balance,
        // and any other value shows both.
        if ("1".equals(stationInfo.getFillingstation_info().getFilling_station_type())) {
            injectionFeesRadio.setVisibility(View.VISIBLE);
            userFeesRadio.setVisibility(View.GONE);
        } else if ("2".equals(stationInfo.getFillingstation_info().getFilling_station_type())) {
            injectionFeesRadio.setVisibility(View.GONE);
            userFeesRadio.setVisibility(View.VISIBLE);
        } else {
            injectionFeesRadio.setVisibility(View.VISIBLE);
            userFeesRadio.setVisibility(View.VISIBLE);
        }

        // Listens for the three payment state actions and stays registered until onDestroy
        // unregisters it.
        payStateReceiver = new PayStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("yikauyun_pay_state_success");
        intentFilter.addAction("yikauyun_pay_state_cancel");
        intentFilter.addAction("yikauyun_pay_state_failed");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts with
        // these actions from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payStateReceiver, intentFilter);
        }

    }

    /**
     * Turns payment outcome broadcasts into UI. Every broadcast first dismisses the progress
     * dialog. Success shows a toast and opens the trade record, which also finishes this screen;
     * cancel and any other action only show a toast.
     */
    private class PayStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 关闭相应的dialog
            MessageHelper.getInstance().dismissDialog();
            if ("yikauyun_pay_state_success".equals(intent.getAction())) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.pay_success);
                goToTradeRecord();
            } else if ("yikauyun_pay_state_cancel".equals(intent.getAction())) {
                MessageHelper.getInstance().showToastById(context, R.string.pay_cancle);
            } else {
                MessageHelper.getInstance().showToastById(context, R.string.pay_fail);
            }
        }
    }

    @Override
    public void initListeners() {

        // Each amount field gets two watchers. This one, added first, refreshes the totals; the
        // activity's own afterTextChanged, added further down, then clears the coupon and
        // refreshes again, since watchers run in the order they were added.
        litreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPriceDisplay();
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPriceDisplay();

            }
        });

        // Switching between money and litre entry shows only the matching field and recomputes.
        // The hidden field keeps its text, but refreshPriceDisplay reads only the field of the
        // checked mode.
        inputTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_fill_add_order_money) {
                moneyInput.setVisibility(View.VISIBLE);
                litreInput.setVisibility(View.GONE);
            } else {
                moneyInput.setVisibility(View.GONE);
                litreInput.setVisibility(View.VISIBLE);

            }
            refreshPriceDisplay();

        });

        // Registering the activity as a second watcher makes any edit drop the selected coupon,
        // because that coupon was picked for the previous amount.
        litreInput.addTextChangedListener(this);
        moneyInput.addTextChangedListener(this);

        couponText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        fillTypeLayout.setOnClickListener(this);

        // Maps each radio button to a server payment code; the default branch keeps the previous
        // code. Totals are recomputed because balance payments use priceDiscount where other types
        // use discountRate.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fill_add_order_pay_ali:
                        payType = "1";
                        break;
                    case R.id.rb_fill_add_order_pay_wx:
                        payType = "2";
                        break;
                    case R.id.rb_fill_add_order_injection_fees:
                        payType = "5";
                        break;
                    case R.id.rb_fill_add_order_user_fees:
                        payType = "3";
                        break;
                    case R.id.rb_fill_add_order_pay_ikoyo_alipay:
                        payType = "6";
                        break;
                    case R.id.rb_fill_add_order_pay_ikoyo_wxpay:
                        payType = "7";
                        break;
                    default:
                        break;
                }
                Log.i("order_debug", "payType==" + payType);
                refreshPriceDisplay();
            }
        });
    }


    /**
     * Only RESULT_OK results are handled: 10 is a new station, 11 a chosen coupon, 13 a finished
     * web payment page and 14 a newly set pay password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // Loads the new station; loadStationData replaces both stationInfo and
                    // priceList.
                    stationId = data.getStringExtra("station_id");
                    loadStationData();
                    break;
                case 11:
                    couponId = data.getStringExtra("coupon_id");
                    // For example, a discount_money of "10.00" makes the label read "-10.00" and
                    // lowers the payable sum by 10.00 in refreshPriceDisplay.
                    couponDiscount = data.getStringExtra("discount_money");
                    couponText.setText("-" + couponDiscount);
                    refreshPriceDisplay();
                    break;
                case 13:
                    goToTradeRecord();
                    break;
                case 14:
                    //设置了支付密码
                    stationInfo.getUser_info().setIs_bind("1");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_fill_add_order_fill_type:
                // With a single grade, a tap selects it directly instead of opening a one-item
                // dialog.
                if (priceList.size() == 1) {
                    priceId = priceList.get(0).getFilling_station_price_id();
                    price = priceList.get(0).getFilling_station_price();
                    priceDiscount = priceList.get(0).getPrice_discount();
                    fillTypeText.setText(priceList.get(0).getFilling_type_name());
                    litreInput.setHint(String.format(getString(R.string.please_input_plus_oil_litre), priceList.get(0).getFilling_unit()));
                } else {
                    showPriceDialog();
                }
                break;
            case R.id.tv_fill_add_order_screen_coupon:


                // The coupon picker opens only when the user holds at least one coupon; a count
                // that cannot be parsed counts as 0. The amount passed on is the estimate after
                // the station discount and before any coupon.
                if (NumberUtils.parseIntOrDefault(stationInfo.getUser_info().getCoupon_count(), 0) > 0) {
                    String money;
                    double money_ = 0;
                    // Money-mode estimate. Balance types multiply by priceDiscount (100 × 0.9 =
                    // 90.00); other types take off discountRate (100 × (1 − 0.05) = 95.00).
                    if (inputTypeGroup.getCheckedRadioButtonId() == R.id.rb_fill_add_order_money) {
                        money = moneyInput.getText().toString().trim();
                        if (TextUtils.isEmpty(money)) {
                            MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                            return;
                        }
                        if (NumberUtils.parseDouble(money, 0) < 0.01) {
                            MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                            return;
                        }
                        if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
                            money_ = NumberUtils.parseDouble(money, 0) * NumberUtils.parseDouble(priceDiscount, 0);
                        } else {
                            money_ = NumberUtils.parseDouble(money, 0)
                                    * (1 - discountRate.doubleValue());
                        }
                    } else {
                        // Litre mode first turns litres into money with the unit price. For
                        // example, 20 × 7.50 × (1 − 0.05) = 142.50 for a non-balance type.
                        money = litreInput.getText().toString().trim();
                        if (TextUtils.isEmpty(money)) {
                            MessageHelper.getInstance().showToastById(getPageContext(), R.string.please_input_litre);
                            return;
                        }
                        if (NumberUtils.parseDouble(money, 0) < 0.01) {
                            MessageHelper.getInstance().showToastById(getPageContext(), R.string.minimum_refuel_money);
                            return;
                        }
                        if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
                            money_ = NumberUtils.parseDouble(money, 0) * NumberUtils.parseDouble(price, 0) * NumberUtils.parseDouble(priceDiscount, 0);
                        } else {
                            money_ = NumberUtils.parseDouble(money, 0) * NumberUtils.parseDouble(price, 0) * (1 - discountRate.doubleValue());
                        }
                    }

                    Intent intent = new Intent(getPageContext(),
                            FillCanUseCouponListActivity.class);
                    intent.putExtra("is_choose", true);
                    // The estimate is rounded to two places and sent with the station type; the
                    // result comes back through request code 11.
                    intent.putExtra("money", NumberUtils.formatDecimal(money_, 2));
                    intent.putExtra("type", stationInfo
                            .getFillingstation_info().getFilling_station_type());
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.tv_fill_add_order_station_name:
                Intent nearStationIntent = new Intent(getPageContext(),
                        FillNearStationListActivity.class);
                nearStationIntent.putExtra("title",
                        stationInfo.getFillingstation_info().getFilling_station_name());
                startActivityForResult(nearStationIntent, 10);
                break;
            case R.id.tv_fill_add_order_submit:
                // Hides the keyboard first. Validation runs 300 ms later through handler message
                // what 2, with arg1 set to 2.
                hideKeyboardThenSend(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPswComplete(String psw, PopupWindow popupWindow) {
        // Called with the entered password and its popup for balance payments. The popup is closed
        // before the order request starts.
        popupWindow.dismiss();
        createOrder(psw);
    }

    /**
     * Checks the grade and amount again, then places the order on a background thread. Only the
     * field of the checked mode carries the typed value; the other is sent as "0.00". Non-balance
     * payments pass an empty password.
     */
    private void createOrder(final String psw) {
        if (TextUtils.isEmpty(priceId)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.choose_fuel);//请选择油品
            return;
        }

        String money = "0.00";
        String litre = "0.00";
        if (inputTypeGroup.getCheckedRadioButtonId() == R.id.rb_fill_add_order_money) {
            money = moneyInput.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                return;
            }
            if (NumberUtils.parseDouble(money, 0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                return;
            }
        } else {
            litre = litreInput.getText().toString().trim();
            if (TextUtils.isEmpty(litre)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.please_input_litre);
                return;
            }
            if (NumberUtils.parseDouble(litre, 0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.minimum_refuel_money);
                return;
            }
        }

        final String userId = UserPrefs.getUserId(getPageContext());
        // Read from the launching intent on each call and passed on unchanged, even when the extra
        // is absent.
        final String payeeId = getIntent().getStringExtra("payee_user_id");
        final String money_ = money;
        final String litre_ = litre;
        // processHandlerMsg dismisses this progress dialog, since it dismisses the dialog on every
        // message.
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.creating_order_str);
        new Thread(() -> {
            String result = ApiRequests.addFillingStationOrder(psw, payType, couponId, litre_, money_,
                    priceId, stationId, userId, payeeId);
            int code = JsonUtils.getCode(result);
            String msg = MessageUtils.parseMessage(result);
            // Code 100 means the order was created. Alipay and WeChat Pay data go into fields,
            // while types 6 and 7 put their pay page data into the bundle for processHandlerMsg
            // case 1.
            if (code == 100) {
                Bundle data = new Bundle();
                data.putString("hint", msg);
                if ("1".equals(payType)) {
                    alipayResult = JsonUtils.getNestedDecodedString(result, "result", "alipay_result");
                } else if ("2".equals(payType)) {
                    wxPayModel = JsonParseUtils.parseNestedModel("code", "result", WXRechargeModel.class, result, true);
                } else if ("6".equals(payType)) {
                    String payment_url = JsonUtils.getNestedDecodedString(result, "result", "payment_url");
                    String order_sn = JsonUtils.getNestedDecodedString(result, "result", "order_sn");
                    data.putSerializable("payment_url", payment_url);
                    data.putSerializable("order_sn", order_sn);
                } else if ("7".equals(payType)) {
                    String payment_url = JsonUtils.getNestedDecodedString(result, "result", "payment_url");
                    data.putSerializable("payment_url", payment_url);
                }
                Message msg_ = obtainMessage2();
                msg_.what = 1;
                msg_.obj = data;
                sendHandlerMessage(msg_);
            } else {
                // Any other code is handed to MessageUtils together with the server's message
                // text.
                MessageUtils.postMessage(getHandler(), code, msg);
            }
        }).start();
    }

    @Override
    protected void onConfirm() {
        // Opens the pay password setup without asking for a result, so unlike request 14 it does
        // not update the local is_bind flag.
        startActivity(new Intent(getPageContext(),
                UserSettingPayPwdActivity.class));
    }

    /**
     * Runs the same grade and amount checks as createOrder, then picks a path. Balance types need
     * a bound pay password and go through the password popup; all other types create the order at
     * once with an empty password.
     */
    private void validateAndPay() {
        String money;
        if (TextUtils.isEmpty(priceId)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.choose_fuel);//请选择油品
            return;
        }
        if (inputTypeGroup.getCheckedRadioButtonId() == R.id.rb_fill_add_order_money) {
            money = moneyInput.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                return;
            }
            if (NumberUtils.parseDouble(money, 0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.amount);
                return;
            }
        } else {
            money = litreInput.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.please_input_litre);
                return;
            }
            if (NumberUtils.parseDouble(money, 0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.minimum_refuel_money);
                return;
            }
        }
        if ("0".equals(payType)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.choose_pay_type);
            return;
        }

        // 余额支付
        if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
            // An is_bind value other than "1" means no pay password is set, so the user is offered
            // the setup screen instead.
            if (!("1").equals(stationInfo.getUser_info().getIs_bind())) {
                showSetPayPwdDialog();
                return;
            }
            showPopup();
        } else {
            createOrder("");
        }
    }

    //点击进入支付密码页面
    private void showSetPayPwdDialog() {
        // The confirm button opens the password setup for request 14; the cancel button only
        // closes the dialog.
        DialogUtils.showConfirmDialog(getPageContext(),
                getString(R.string.dialog_not_set_pay_psw), new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(getPageContext(),
                                UserSettingPayPwdActivity.class);
                        startActivityForResult(intent, 14);
                    }
                }, new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
    }

    /**
     * Finishing after opening the trade record means the back button does not return to an order
     * that has been paid.
     */
    private void goToTradeRecord() {
        Intent intent = new Intent(getPageContext(),
                UserTradeRecordFillingActivity.class);
        startActivity(intent);
        finish();
    }

    // 刷新计算部分
    private void refreshPriceDisplay() {
        // Computes two values: realMoney, the total discount shown in the discount row, and money,
        // the sum to pay. An empty price or an empty input gives a payable sum of 0 and hides the
        // discount row.
        double money = 0;
        double realMoney = 0;
        // Any state other than litre being checked, including nothing checked, uses the money
        // field.
        if (R.id.rb_fill_add_order_litre != inputTypeGroup
                .getCheckedRadioButtonId()) {
            String money_ = moneyInput.getText().toString().trim();
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(money_)) {
                money = 0;
            } else {
                BigDecimal tempPriceDiscount = new BigDecimal(priceDiscount);
                BigDecimal tempDiscount = new BigDecimal(couponDiscount);
                BigDecimal tempMoney = new BigDecimal(money_);
                // Balance types show only the coupon as the discount. The payable sum is the
                // amount × priceDiscount, rounded half up, minus the coupon: 100 × 0.9 = 90.00,
                // minus 10.00, gives 80.00.
                if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
                    realMoney = tempDiscount.doubleValue();
                    money = BigDecimal.valueOf(tempMoney.multiply(tempPriceDiscount).doubleValue())
                            .setScale(2, BigDecimal.ROUND_HALF_UP).subtract(tempDiscount).doubleValue();
                } else {
                    // 折扣金额
                    realMoney = tempMoney.subtract(tempDiscount)
                            .multiply(discountRate).add(tempDiscount)
                            .doubleValue();
                    // For other types the rate applies to the amount after the coupon, and the
                    // coupon is added back: (100 − 10) × 0.05 + 10 = 14.50 discount, so 100 −
                    // 14.50 = 85.50 to pay.
                    money = tempMoney.subtract(
                            new BigDecimal(realMoney).setScale(2,
                                    BigDecimal.ROUND_HALF_UP)).doubleValue();
                }
            }
        } else {
            // Litre mode multiplies litres by the unit price first, then follows the same two
            // rules as money mode.
            String litre_ = litreInput.getText().toString();
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(litre_)) {
                money = 0;
            } else {
                BigDecimal tempPrice = new BigDecimal(price);
                BigDecimal tempPriceDiscount = new BigDecimal(priceDiscount);
                BigDecimal tempDiscount = new BigDecimal(couponDiscount);
                BigDecimal tempLitre = new BigDecimal(litre_);
                if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
                    realMoney = tempDiscount.doubleValue();
                    // Balance example: 20 × 7.50 × 0.9 = 135.00, rounded to two places, then minus
                    // the coupon.
                    money = BigDecimal.valueOf(tempLitre.multiply(tempPrice).multiply(tempPriceDiscount).doubleValue())
                            .setScale(2, BigDecimal.ROUND_HALF_UP).subtract(tempDiscount).doubleValue();
                } else {
                    // Non-balance example without a coupon: 20 × 7.50 = 150, the discount is 150 ×
                    // 0.05 = 7.50, and the payable sum is 150 − 7.50 = 142.50.
                    realMoney = tempLitre.multiply(tempPrice).subtract(tempDiscount).multiply(discountRate).add(tempDiscount).doubleValue();
                    money = tempLitre.multiply(tempPrice).subtract(new BigDecimal(realMoney).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                }
            }
        }
        // The discount row appears only for a positive discount, rounded half up to two places.
        if (realMoney > 0) {
            couponDiscountLayout.setVisibility(View.VISIBLE);
            String temp= NumberUtils.formatDecimal(
                    new BigDecimal(realMoney).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue(), 2);
            couponDiscountText.setText(
                    String.format(getString(R.string.fill_add_order_pay_amount), temp));

        } else {
            couponDiscountLayout.setVisibility(View.GONE);
        }
        // Formatted to two places with the same format string the discount row uses.
        String realPay = NumberUtils.formatDecimal(money, 2);
        payAmountText.setText(String.format(
                getString(R.string.fill_add_order_pay_amount), realPay));
    }

    /**
     * Hides the keyboard on a worker thread, then sends what 2 after 300 ms with the caller's code
     * in arg1. The handler reads arg1: 1 opens the payment way chooser and 2 validates and pays.
     */
    private void hideKeyboardThenSend(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 收起键盘
                PhotoUtils.hideKeyboard(getPageContext(), litreInput);
                // 延迟300毫秒之后发消息
                Message msg2 = obtainMessage2();
                msg2.what = 2;
                msg2.arg1 = what;
                getHandler().sendMessageDelayed(msg2, 300);
            }
        }).start();
    }

    @Override
    public void onPageLoad() {
        // Every page load fetches the station profile and the price list again.
        loadStationData();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // arg1 holds the server code. -1 and 100001 show the failed state; any other code
                // shows the no-data state.
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case 1:
                Bundle data = (Bundle) msg.obj;
                String hint = data.getString("hint");
                // Balance payments need no further step, so the server's hint is shown and the
                // trade record opens.
                if ("3".equals(payType) || "4".equals(payType) || "5".equals(payType)) {
                    MessageHelper.getInstance().showToast(getPageContext(), hint);
                    goToTradeRecord();
                } else {
                    if ("1".equals(payType)) {
                        // payAsync is given the handler; case 10000 below reads an Alipay result
                        // string from msg.obj.
                        AlipayUtils.payAsync(this, getHandler(), alipayResult);
                    } else if ("2".equals(payType)) {
                        WxPayManager.getInstance(getPageContext()).pay(getPageContext(), wxPayModel);
                    } else if ("6".equals(payType)) {
                        // Type 6 uses the mini program when it is available, passing this app's
                        // package, this class and order_sn. Otherwise it opens payment_url in a
                        // web page, whose result 13 leads to the trade record.
                        if (MiniProgramHelper.isAvailable(this)) {
                            String order_sn = data.getString("order_sn");
                            Log.i("order_debug", "order_sn==" + order_sn);
                            String packageName = "com.callalia.ikoyofuel";
                            String className = "com.callalia.ikoyofuel.activity.fill.FillAddOrderActivity";
                            MiniProgramHelper.launchMiniProgram(this, packageName, className, "pay", order_sn);
                        } else {
                            Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                            intent.putExtra("title", getString(R.string.pay_way_ikoyo_alipay));
                            intent.putExtra("url", data.getString("payment_url"));
                            startActivityForResult(intent, 13);
                        }
                    } else if ("7".equals(payType)) {
                        // Type 7 always opens payment_url in a web page for result 13.
                        Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                        intent.putExtra("title", getString(R.string.pay_way_ikoyo_wxpay));
                        intent.putExtra("url", data.getString("payment_url"));
                        startActivityForResult(intent, 13);
                    }
                }
                break;
            case 2:
                switch (msg.arg1) {
                    case 1:
                        // The payment way chooser is started for request code 12 and gets the user
                        // info model.
                        Intent intent = new Intent(getPageContext(),
                                FillAddOrderChoosePayWayActivity.class);
                        intent.putExtra("model", stationInfo.getUser_info());
                        startActivityForResult(intent, 12);
                        break;
                    case 2:
                        validateAndPay();
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                // The page shows as loaded with its banner and name. A single grade is then
                // selected the same way a tap on the fuel type does.
                changeLoadState(HHLoadState.SUCCESS);
                showStationInfo();
                //只有一个油品时直接选中
                if(priceList.size() == 1){
                    priceId = priceList.get(0).getFilling_station_price_id();
                    price = priceList.get(0).getFilling_station_price();
                    priceDiscount = priceList.get(0).getPrice_discount();
                    fillTypeText.setText(priceList.get(0).getFilling_type_name());
                    litreInput.setHint(String.format(getString(R.string.please_input_plus_oil_litre), priceList.get(0).getFilling_unit()));
                }
                break;
            case 100:
                // arg1 of -1 shows the generic network error; otherwise msg.obj is shown as the
                // message text.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.hh_network_error);
                }
                break;
            case 10000:
                // A successful Alipay result leads to the trade record. A failure only shows a
                // toast and leaves the order screen open.
                boolean result = AlipayUtils.isPaySuccess((String) msg.obj);
                if (result) {
                    MessageHelper.getInstance().showToastById(getPageContext(),
                            R.string.pay_success);
                    goToTradeRecord();
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(),
                            R.string.pay_failed);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Makes two requests in sequence on one worker thread. The price list is fetched only after
     * the profile succeeds, and a failure of either sends what 0 with that code. stationInfo is
     * assigned before the second request, so it is already replaced even when the price list
     * fails.
     */
    public void loadStationData() {
        final String userId = UserPrefs.getUserId(getPageContext());
        new Thread(() -> {
            String result = ApiRequests.getFillingStationRichScan(userId, stationId);
            int code = JsonUtils.getCode(result);
            if (code == 100) {
                stationInfo = JsonParseUtils.parseModel(FillStationScanInfoModel.class, result);
                //获取对应的油品信息
                String result2 = ApiRequests.getFillingStationPriceList(stationId);
                int code2 = JsonUtils.getCode(result2);
                if(code2 == 100){
                    priceList = JsonParseUtils.parseList(FillingStationPriceModel.class, result2);
                    sendMessageWhat(3);
                }else{
                    Message msg = obtainMessage2();
                    msg.what = 0;
                    msg.arg1 = code2;
                    sendHandlerMessage(msg);
                }
            } else {
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void initBanner() {
        // The banner spans the screen width at half that height; for example, a width of 1080
        // gives a height of 540.
        int screenWidth = ScreenUtils.getScreenWidth(getPageContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, screenWidth / 2);
        bannerView.setLayoutParams(params);
        // A null or empty gallery becomes one empty model, so the banner shows a single
        // placeholder page.
        if (stationInfo.getFillingstation_info().getGallery_list() == null
                || stationInfo.getFillingstation_info().getGallery_list()
                .size() == 0) {
            galleryList = new ArrayList<>();
            FillStationDetailsGalleryModel model = new FillStationDetailsGalleryModel();
            galleryList.add(model);
        } else {
            galleryList = stationInfo.getFillingstation_info().getGallery_list();
        }
        bannerView.setIndicatorVisible(true);
        // The click listener gets the same list as the pages, so click positions match page
        // positions.
        bannerView.setBannerPageClickListener(new ImageClickListener(getPageContext(), galleryList));
        bannerView.setPages(galleryList, new HolderCreator() {

            @Override
            public ViewHolder createHolder() {
                return new CommonGalleryBannerViewHolder();
            }
        });
        bannerView.startAutoPlay();
    }

    private void showStationInfo() {
        // 轮播图布局从定义,加油站名字赋值
        initBanner();
        // The banner must be set up from stationInfo before the name is shown; both run only after
        // loading succeeds.
        stationNameText.setText(stationInfo.getFillingstation_info()
                .getFilling_station_name());
    }

    // 弹出油品选择对话框
    private void showPriceDialog() {
        // Names are listed in priceList order, so the clicked position indexes priceList directly.
        // A choice sets all grade fields and recomputes the totals.
        List<String> list = new ArrayList<>();
        for (FillingStationPriceModel temp : priceList) {
            list.add(temp.getFilling_type_name());
        }
        DialogUtils.showListDialog(getPageContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                priceId = priceList.get(position).getFilling_station_price_id();
                price = priceList.get(position).getFilling_station_price();
                priceDiscount = priceList.get(position).getPrice_discount();
                fillTypeText.setText(priceList.get(position).getFilling_type_name());
                litreInput.setHint(String.format(getString(R.string.please_input_plus_oil_litre), priceList.get(position).getFilling_unit()));
                refreshPriceDisplay();
            }
        });
    }

    // 文本改变事件
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable s) {
        // Resets to no coupon and restores the coupon count label, because the chosen coupon was
        // picked for the old amount.
        String tempCouponText = String.format(getString(R.string.screen_coupon), stationInfo.getUser_info().getCoupon_count());
        couponId = "0";
        couponDiscount = "0.00";
        couponText.setText(tempCouponText);
        refreshPriceDisplay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before the views exist.
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
        // A non-empty from_bankabc_param extra on the launching intent shows a pay success toast
        // on every resume while that intent is kept.
        String param = getIntent().getStringExtra("from_bankabc_param");
        if (!TextUtils.isEmpty(param)) {
            MessageHelper.getInstance().showToastById(getPageContext(),
                    R.string.pay_success);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initValues; the null check skips this when initValues
        // never ran.
        if (payStateReceiver != null) {
            unregisterReceiver(payStateReceiver);
        }
    }
}
