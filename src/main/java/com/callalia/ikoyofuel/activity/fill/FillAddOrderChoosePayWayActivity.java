/*
 * Lets the user choose how to pay for a fuel order and returns the choice to the caller as a
 * result intent. The caller must pass a FillStationScanInfoUserModel under "model", since
 * initValues fills the fee labels from it and every option reads its bind flag. Each option
 * finishes with RESULT_OK and the extras "pay_type", "pay_type_str" and "is_bind". Options 3 and 5
 * first require is_bind to be "1". When it is not, the user is asked to set a payment password,
 * and a successful return from that screen sets the flag locally so the next tap goes through.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.model.fill.FillStationScanInfoUserModel;

/**
 * 创建订单选择支付方式
 */
public class FillAddOrderChoosePayWayActivity  extends HHBaseActivity implements View.OnClickListener {
    /**
     * These two field names do not follow their ids: this one is bound to pay type 5 and
     * userFeesPayView to pay type 3.
     */
    private TextView injectionFeePayView;
    private TextView userFeesPayView;
    private TextView payTypeOneView;
    private TextView payTypeTwoView;
    private TextView payTypeSevenView;
    private TextView payTypeSixView;
    /**
     * Sent with every choice as "is_bind"; onActivityResult may change its bind flag after a
     * payment password is set.
     */
    private FillStationScanInfoUserModel scanInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_favw_pay_type_1:
                Intent intent1 = new Intent();
                // The pay_type codes are strings; the ones handled here are 1, 2, 3, 5, 6 and 7.
                intent1.putExtra("pay_type", "1");
                intent1.putExtra("pay_type_str", getString(R.string.fill_add_order_balance_pay));
                intent1.putExtra("is_bind", scanInfo.getIs_bind());
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.tv_favw_pay_type_2:
                Intent intent2 = new Intent();
                intent2.putExtra("pay_type", "2");
                intent2.putExtra("pay_type_str", getString(R.string.ikoyo_fuel_card));
                intent2.putExtra("is_bind", scanInfo.getIs_bind());
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case R.id.tv_favw_pay_type_3:

                // Pay type 3 requires the bind flag to be exactly "1"; a null or any other value
                // leads to the password prompt instead of a result.
                if ("1".equals(scanInfo.getIs_bind())) {
                    Intent intent4 = new Intent();
                    intent4.putExtra("pay_type", "3");
                    intent4.putExtra("pay_type_str", getString(R.string.fill_add_order_pay_balance));
                    intent4.putExtra("is_bind", scanInfo.getIs_bind());
                    setResult(RESULT_OK, intent4);
                    finish();
                } else {
                    showSetPayPwdDialog();
                }
                break;
            case R.id.tv_favw_pay_type_5:
                // Pay type 5 has the same bind-flag gate as type 3.
                if ("1".equals(scanInfo.getIs_bind())) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_type", "5");
                    intent.putExtra("pay_type_str", getString(R.string.fill_add_order_pay_injection_fee));
                    intent.putExtra("is_bind", scanInfo.getIs_bind());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showSetPayPwdDialog();
                }
                break;
            case R.id.tv_favw_pay_type_6:
                Intent intent5 = new Intent();
                intent5.putExtra("pay_type", "6");
                intent5.putExtra("pay_type_str", getString(R.string.recharge));
                intent5.putExtra("is_bind", scanInfo.getIs_bind());
                setResult(RESULT_OK, intent5);
                finish();
                break;
            case R.id.tv_favw_pay_type_7:
                Intent intent6 = new Intent();
                intent6.putExtra("pay_type", "7");
                intent6.putExtra("pay_type_str", getString(R.string.outgoings_pay));
                intent6.putExtra("is_bind", scanInfo.getIs_bind());
                setResult(RESULT_OK, intent6);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提示设置支付密码
     */
    private void showSetPayPwdDialog(){
        // Confirming opens the password screen with request code 0, which onActivityResult checks
        // for; cancelling only closes the dialog, and the screen stays open.
        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.user_set_pay_pwd_tip),
                new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getPageContext(), UserSettingPayPwdActivity.class);
                        startActivityForResult(intent, 0);
                    }
                }, new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                }, true);
    }

    @Override
    public void initListeners() {
        injectionFeePayView.setOnClickListener(this);
        userFeesPayView.setOnClickListener(this);
        payTypeOneView.setOnClickListener(this);
        payTypeTwoView.setOnClickListener(this);
        payTypeSevenView.setOnClickListener(this);
        payTypeSixView.setOnClickListener(this);
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.fill_add_order_choose_pay_way_libaao);
        // Read before the labels are set, so a missing "model" extra fails here, before any option
        // can be chosen.
        scanInfo = (FillStationScanInfoUserModel) getIntent().getSerializableExtra("model");
        // The fee values are placed into the label string resources as format arguments.
        injectionFeePayView.setText(getString(R.string.fill_add_order_choose_pay_injection_fee_libao,scanInfo.getInjection_fees()));
        userFeesPayView.setText(getString(R.string.fill_add_order_choose_pay_user_fees_libao,scanInfo.getUser_fees()));
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_fill_add_order_choose_pay_way,
                null);
        injectionFeePayView = findView(view, R.id.tv_favw_pay_type_5);
        userFeesPayView = findView(view, R.id.tv_favw_pay_type_3);
        payTypeOneView = findView(view, R.id.tv_favw_pay_type_1);
        payTypeTwoView = findView(view, R.id.tv_favw_pay_type_2);
        payTypeSevenView = findView(view, R.id.tv_favw_pay_type_7);
        payTypeSixView = findView(view, R.id.tv_favw_pay_type_6);
        return view;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 0 marks the user as bound. The update is local to
        // scanInfo, and the caller sees it only through the is_bind extra of a later choice.
        if (RESULT_OK == resultCode && requestCode == 0) {
            scanInfo.setIs_bind("1");
        }
    }
}
