/*
 * Card recharge screen: it loads the card's number and fees, takes an amount, collects a payment
 * password through the inherited password popup, and submits the recharge. The card info request
 * runs on a background thread and reports through handler message what 0. The confirm button hides
 * the keyboard and posts what 1 300 ms later, which opens the popup. onPswComplete passes the
 * password to submitRecharge, which sends it with the stored amount. On success it opens
 * RechargeSuccessActivity from the UI thread; any other code goes to MessageUtils.postMessage.
 */
package com.callalia.ikoyofuel.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.common.PutInPswActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.CardModel;
import com.callalia.ikoyofuel.model.PaySuccessModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 卡充值的输入金额页面
 */
public class RechargeActivity extends PutInPswActivity {

    /**
     * Stored when confirm is pressed and read later on the recharge thread, so the request uses
     * the trimmed text that was checked then.
     */
    private String amount;

    //view
    private TextView cardNumberView;
    private TextView feeView;
    private EditText amountEdit;
    private TextView confirmButton;

    //数据
    private CardModel cardModel;

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.iccard_recharge);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_recharge, null);
        cardNumberView = view.findViewById(R.id.ar_tv_cardnumber);
        feeView = view.findViewById(R.id.ar_tv_card_fee);
        amountEdit = view.findViewById(R.id.ar_et_amount);
        confirmButton = view.findViewById(R.id.tv_ar_confirm);
        // Amount input goes through the decimal filter with 2 as its argument.
        CommonUtils.setDecimalFilter(amountEdit, 2);
        return view;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void onPageLoad() {
        String userId = UserPrefs.getUserId(getPageContext());
        // The "extension", "content" and "cardID" extras are passed unchanged to both the card
        // info request and the recharge request.
        String interfaceName = getIntent().getStringExtra("extension");
        String param = getIntent().getStringExtra("content");
        String mchant_id = getIntent().getStringExtra("cardID");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getEasyCardInfo(mchant_id, userId, interfaceName, param);
                int code = JsonUtils.getCode(json);
                if (100 == code) {
                    cardModel = JsonParseUtils.parseModel(CardModel.class, json);
                }
                Message message = obtainMessage2();
                message.what = 0;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = amountEdit.getText().toString().trim();
                // Empty text and anything that parses to zero, such as "0.00", are rejected before
                // the password step.
                if (TextUtils.isEmpty(amount) || 0 == NumberUtils.parseDouble(amount, 0.0)) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.rc_amount_tips);
                } else {
                    hideKeyboardAndShowPsw();
                }
            }
        });
    }

    private void hideKeyboardAndShowPsw() {
        //显示密码框之前，先关闭软键盘
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoUtils.hideKeyboard(getPageContext(), confirmButton);
                getHandler().sendEmptyMessageDelayed(1, 300);
            }
        }).start();
    }

    @Override
    protected void onConfirm() {
        // Opens the pay-password settings screen when the base class calls onConfirm.
        startActivity(new Intent(getPageContext(), UserSettingPayPwdActivity.class));
    }

    @Override
    protected void onPswComplete(final String psw, PopupWindow window) {
        // The popup is closed before the non-cancelable progress dialog is shown for the request.
        window.dismiss();
        submitRecharge(psw);
    }

    private void submitRecharge(final String password) {
        final String userId = UserPrefs.getUserId(getPageContext());
        final String interfaceName = getIntent().getStringExtra("extension");
        final String param = getIntent().getStringExtra("content");
        final String mchant_id = getIntent().getStringExtra("cardID");
        // On success this dialog is dismissed inside the UI runnable; on any other code it is left
        // for the message that postMessage hands to the handler.
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.lc_doing_then_wait, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.rechargeEasyCard(mchant_id, password, userId, interfaceName, param, amount);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                if (100 == code) {
                    // Success parses the reply as a PaySuccessModel on the UI thread, passes its
                    // four fields to the success page as extras, and finishes so this screen
                    // leaves the back stack.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageHelper.getInstance().dismissDialog();
                            PaySuccessModel paySuccessModel = JsonParseUtils.parseModel(PaySuccessModel.class, json);
                            //充值成功
                            Intent intent = new Intent(getPageContext(), RechargeSuccessActivity.class);
                            intent.putExtra("recharge_time",paySuccessModel.getRecharge_time());
                            intent.putExtra("recharge_amount",paySuccessModel.getRecharge_amount());
                            intent.putExtra("easy_card_num",paySuccessModel.getEasy_card_num());
                            intent.putExtra("easy_card_fees",paySuccessModel.getEasy_card_fees());
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }).start();
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // Every message dismisses the dialog first, including what 1 just before the popup opens.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        //基础数据加载成功
                        showCardInfo();
                        break;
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
                // what 1 comes only from the delayed message in hideKeyboardAndShowPsw.
                showPopup();
                break;
            case 100:
                // -1 shows the generic network error; other codes show msg.obj as a string.
                if (msg.arg1 == -1) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error_please_try_later);
                } else {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
        }
    }

    /**
     * 显示卡信息
     */
    private void showCardInfo() {
        //卡号
        cardNumberView.setText(getString(R.string.rcr_cardnumber) + cardModel.getEasy_card_num());
        //费用
        feeView.setText(getString(R.string.iccardlist_item_fee) + cardModel.getEasy_card_fees());
    }
}
