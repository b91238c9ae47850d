/*
 * Shows the customer found by a scanned payment code and lets the logged-in clerk charge them for
 * fuel at the clerk's filling station. Loading is a chain of background threads. The clerk's
 * station id is fetched first, and its handler message (what 0) starts the fuel price list
 * request, whose reply (what 2) ends the page load. Choosing a fuel type stores its price id, unit
 * price and discount in shared fields, and refreshTotal reads them whenever the quantity, the
 * amount or the pay mode changes. Submitting posts what 1, and a code of 100 opens the receipt
 * list and finishes with RESULT_OK.
 */
package com.callalia.ikoyofuel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserReceiptRecordListActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.fill.FillingStationPriceModel;
import com.callalia.ikoyofuel.model.user.UserTransferUserInfoModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:PaymentCodeScanResultActivity</p>
 * <p>Description:二维码扫描结果页</p>
 */
public class PaymentCodeScanResultActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Set only when the sales clerk request returns 100, then passed as is to the price list
     * request.
     */
    private String stationId;//加油站id
    /**
     * Set from the price list reply on code 100, and read by the fuel picker, by the
     * auto-selection for a single fuel and by the click handler.
     */
    private List<FillingStationPriceModel> priceList;//油品信息集合
    private UserTransferUserInfoModel userInfo;//用户信息
    /**
     * Empty until a fuel type is picked or auto-selected; refreshTotal and submitPayment both
     * treat an empty value as no fuel chosen.
     */
    private String selectedPriceId;//当前选中的油品Id
    /**
     * Unit price kept as text and parsed with NumberUtils.parseDouble, with a 0.0 default, when
     * the total is computed.
     */
    private String selectedPrice;//当前选中的油品价格
    /**
     * Discount kept as text and turned into a multiplier through BigDecimal in refreshTotal.
     */
    private String selectedDiscount;//当前选中的油品折扣


    //控件
    private ImageView headImageView;//用户头像
    private TextView nickNameView;//用户昵称
    private TextView loginNameView;//用户登录名
    private LinearLayout stationSelectLayout;//油品选项
    private TextView fuelTypeView;//显示的油品种类
    private EditText quantityEdit;//加油升数
    private EditText amountEdit;//加油金额
    private RadioGroup payTypeGroup;//付款方式切换
    private TextView totalView;//合计
    private TextView submitView;//提交

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.qce_title);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_payment_code_scan_result, null);
        headImageView = view.findViewById(R.id.iv_qce_head);
        nickNameView = view.findViewById(R.id.tv_qce_nickname);
        loginNameView = view.findViewById(R.id.tv_qce_loginname);
        stationSelectLayout = view.findViewById(R.id.ll_qce_select_station);
        fuelTypeView = view.findViewById(R.id.tv_qce_select_station);
        totalView = view.findViewById(R.id.tv_qce_paynumber);
        submitView = view.findViewById(R.id.tv_qce_submit);
        amountEdit = view.findViewById(R.id.et_qce_amount);
        quantityEdit = view.findViewById(R.id.et_qce_quantity);
        payTypeGroup = view.findViewById(R.id.rg_qce_paytype);
        return view;
    }

    @Override
    public void initValues() {
        // The launching intent must carry the customer under "model" as a
        // UserTransferUserInfoModel, because its head image, nickname and login name are read
        // straight away.
        userInfo = (UserTransferUserInfoModel) getIntent().getSerializableExtra("model");
        //设置头像
        ImageLoader.getInstance().loadImageWithTransform(getPageContext(), R.drawable.user_head_nor, userInfo.getHead_img(), headImageView);
        //设置用户昵称
        nickNameView.setText(userInfo.getNick_name());
        //设置用户登录名
        loginNameView.setText(userInfo.getLogin_name());
        // Quantity and amount get the same filter arguments (2 and 11), so both pay modes accept
        // the same number format.
        CommonUtils.setDecimalFilterWithMax(quantityEdit, 2, 11);
        CommonUtils.setDecimalFilterWithMax(amountEdit, 2, 11);
    }

    @Override
    public void onPageLoad() {
        // Only the first step starts here; the price list loads after the station id reply reaches
        // processHandlerMsg.
        loadStationId();//请求加油站ID
    }

    /**
     * 加载加油站id
     */
    private void loadStationId() {
        // The logged-in user's id is sent as the sales clerk id, so the station found is the one
        // tied to that user.
        String salesClerkId = UserPrefs.getUserId(getPageContext());
        new Thread(() -> {
            String json = ApiRequests.getSalesClerk(salesClerkId);
            int code = JsonUtils.getCode(json);
            // 100 is the success code. Any other code leaves stationId unchanged, and the handler
            // maps the code to a load state.
            if (100 == code) {
                stationId = JsonUtils.getNestedDecodedString(json, "result", "filling_station_id");
            }
            // The network call runs off the UI thread, and its code goes back in arg1 of message
            // what 0 so that all view changes happen in processHandlerMsg.
            Message msg = obtainMessage2();
            msg.what = 0;
            msg.arg1 = code;
            sendHandlerMessage(msg);
        }).start();
    }

    /**
     * 加载加油站油品列表
     */
    private void loadPriceList() {
        new Thread(() -> {
            String json = ApiRequests.getFillingStationPriceList(stationId);
            int code = JsonUtils.getCode(json);
            // The server message is parsed whatever the code, so the handler can show it as the
            // empty-state text when the code is 101.
            String result = MessageUtils.parseMessage(json);
            if (100 == code) {
                priceList = JsonParseUtils.parseList(FillingStationPriceModel.class, json);
            }
            Message msg = obtainMessage2();
            msg.what = 2;
            msg.arg1 = code;
            msg.obj = result;
            sendHandlerMessage(msg);
        }).start();
    }


    /**
     * 展示油品种类信息
     */
    private void showFuelTypePicker() {
        // Names are added in priceList order, so the position the dialog returns indexes straight
        // back into priceList; position 1 selects the second model.
        List<String> fuelTypes = new ArrayList<>();
        for (FillingStationPriceModel priceModel : priceList) {
            fuelTypes.add(priceModel.getFilling_type_name());
        }
        DialogUtils.showListDialog(getPageContext(), fuelTypes, position -> {
            selectedPriceId = priceList.get(position).getFilling_station_price_id();
            selectedPrice = priceList.get(position).getFilling_station_price();
            selectedDiscount = priceList.get(position).getPrice_discount();
            fuelTypeView.setText(priceList.get(position).getFilling_type_name());
            // The quantity hint is built from a format string plus the chosen fuel's unit.
            quantityEdit.setHint(String.format(getString(R.string.filling_fuel_mount), priceList.get(position).getFilling_unit()));
            // Price and discount have just changed, so the shown total is recomputed.
            refreshTotal();
        });
    }


    /**
     * 刷新合计
     */
    private void refreshTotal() {
        // By quantity, total = quantity × unit price × discount: 20 at 7.50 with discount 0.9
        // gives 20 × 7.5 × 0.9 = 135.00. Any other checked id, including none (-1), uses amount ×
        // discount: 100 with 0.95 gives 95.00.
        int payType = payTypeGroup.getCheckedRadioButtonId();
        double total;
        if (R.id.rb_qce_payquantity == payType) {
            // With no fuel chosen or an empty field, the total shows 0.00 and nothing is parsed.
            if (TextUtils.isEmpty(selectedPriceId) || TextUtils.isEmpty(quantityEdit.getText().toString()))
                total = 0.0;
            else {
                total = NumberUtils.parseDouble(quantityEdit.getText().toString(), 0.0) *
                        NumberUtils.parseDouble(selectedPrice, 0.0) *
                        new BigDecimal(selectedDiscount).doubleValue();
            }
        } else {
            if (TextUtils.isEmpty(selectedPriceId) || TextUtils.isEmpty(amountEdit.getText().toString()))
                total = 0.0;
            else {
                total = NumberUtils.parseDouble(amountEdit.getText().toString(), 0.0) *
                        new BigDecimal(selectedDiscount).doubleValue();
            }
        }
        // The product is formatted by NumberUtils with a scale of 2 before it goes into the total
        // label's format string.
        String formatTotal = NumberUtils.formatDecimal(total, 2);
        totalView.setText(String.format(getString(R.string.qce_paynumber_text), formatTotal));
    }

    /**
     * Both text fields and the pay type group call refreshTotal on every change, so the total
     * follows whichever field the selected mode uses.
     */
    @Override
    public void initListeners() {
        //油品类型
        stationSelectLayout.setOnClickListener(this);
        //提交
        submitView.setOnClickListener(this);
        //数量文本变化
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit of the quantity text, including each typed digit.
                refreshTotal();
            }
        });
        //金额文本变化
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshTotal();
            }
        });
        //付款方式变化
        payTypeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // A mode switch only toggles visibility, so text typed in the hidden field is kept;
            // refreshTotal reads only the field of the selected mode.
            if (R.id.rb_qce_payamount == i) {
                amountEdit.setVisibility(View.VISIBLE);
                quantityEdit.setVisibility(View.GONE);
            } else {
                amountEdit.setVisibility(View.GONE);
                quantityEdit.setVisibility(View.VISIBLE);
            }
            refreshTotal();
        });
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed first for every message type, including the one shown
        // by submitPayment.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    // -1 and 100001 give the FAILED state, and any other non-100 code gives
                    // NODATA.
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        //基础数据加载
                        loadPriceList();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case 2:
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        // With exactly one fuel type, it is selected at once with the same fields
                        // the picker sets, so the clerk does not have to pick it.
                        if (priceList.size() == 1) {
                            selectedPriceId = priceList.get(0).getFilling_station_price_id();
                            selectedPrice = priceList.get(0).getFilling_station_price();
                            selectedDiscount = priceList.get(0).getPrice_discount();
                            fuelTypeView.setText(priceList.get(0).getFilling_type_name());
                            quantityEdit.setHint(String.format(getString(R.string.filling_fuel_mount), priceList.get(0).getFilling_unit()));
                        }
                        break;
                    case 101:
                        // For code 101 the server message from msg.obj becomes the no-data text
                        // before the state changes.
                        getLoadViewManager().setLoadStateInfo(HHLoadState.NODATA, R.drawable.ic_noresult, msg.obj.toString());
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;

                }
                break;
            case 1:
                // On success the server message is shown as a toast, the receipt record list
                // opens, and this screen closes with RESULT_OK.
                if (msg.arg1 == 100) {
                    MessageHelper.getInstance().showToast(getPageContext(), msg.obj.toString());
                    startActivity(new Intent(getPageContext(), UserReceiptRecordListActivity.class));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String msgStr = msg.obj.toString().trim();
                    // A blank server message is replaced by the generic network error text.
                    msgStr = TextUtils.isEmpty(msgStr) ? getString(R.string.network_error_please_try_later) : msgStr;
                    // Both listeners close the screen; the first finishes with no result set, and
                    // the second sets RESULT_OK first.
                    DialogUtils.showDialogWithStyle(getPageContext(), msgStr, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            finish();
                        }
                    }, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, true, 1);
                }
                break;
            case 100:
                // -1 shows the generic network error, and any other code shows msg.obj as text.
                if (msg.arg1 == -1) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error_please_try_later);
                } else {
                    MessageHelper.getInstance().showToast(getPageContext(), msg.obj.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qce_select_station:
                // With one fuel type, tapping the row selects it again instead of opening a
                // one-item list.
                if (priceList.size() == 1) {
                    selectedPriceId = priceList.get(0).getFilling_station_price_id();
                    selectedPrice = priceList.get(0).getFilling_station_price();
                    selectedDiscount = priceList.get(0).getPrice_discount();
                    fuelTypeView.setText(priceList.get(0).getFilling_type_name());
                    quantityEdit.setHint(String.format(getString(R.string.filling_fuel_mount), priceList.get(0).getFilling_unit()));
                } else {
                    showFuelTypePicker();
                }
                break;
            case R.id.tv_qce_submit:
                submitPayment();
                break;
        }
    }

    /**
     * Checks only the field of the selected mode and sends the other value as "0.00". The fuel
     * check comes after the number checks, so a bad number is reported first.
     */
    private void submitPayment () {
        String quantity;
        String amount;
        if (payTypeGroup.getCheckedRadioButtonId() == R.id.rb_qce_payamount) {
            amount = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.qce_message_invallid_amount);
                return;
            }
            // Values under 0.01, such as 0.004 or 0, are rejected with the same message used for
            // an empty amount.
            if (NumberUtils.parseDouble(amount, 0.0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.qce_message_invallid_amount);
                return;
            }
            quantity = "0.00";
        } else {
            quantity = quantityEdit.getText().toString().trim();
            // Unlike amount mode, an empty quantity and a too-small quantity get different
            // messages.
            if (TextUtils.isEmpty(quantity)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.qce_message_null_quantity);
                return;
            }
            if (NumberUtils.parseDouble(quantity, 0.0) < 0.01) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.qce_message_invalid_quantity);
                return;
            }
            amount = "0.00";
        }
        if (TextUtils.isEmpty(selectedPriceId)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.th_message_select_fual_type);
            return;
        }

        // Order id, QR code and coupon id come from the intent extras "uid", "codeId" and
        // "couponId", and the logged-in user's id is sent as easyCardUserId.
        String fillingStationOrderId = getIntent().getStringExtra("uid");
        String qrcode = getIntent().getStringExtra("codeId");
        String couponId = getIntent().getStringExtra("couponId");
        String easyCardUserId = UserPrefs.getUserId(getPageContext());
        // This dialog stays up until the what 1 reply reaches processHandlerMsg, which dismisses
        // it first.
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.lc_doing_then_wait);
        new Thread(() -> {
            String json = ApiRequests.payFillingStationOrderByQr(fillingStationOrderId, qrcode,
                    quantity, amount, selectedPriceId, couponId, easyCardUserId);
            int code = JsonUtils.getCode(json);
            String result = MessageUtils.parseMessage(json);
            Message msg = obtainMessage2();
            // The reply goes back as what 1, with the code in arg1 and the server message in obj,
            // for the success or error dialog.
            msg.what = 1;
            msg.arg1 = code;
            msg.obj = result;
            sendHandlerMessage(msg);
        }).start();
    }
}
