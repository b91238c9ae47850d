/*
 * Shows a finished card recharge from four string extras and returns to MainActivity instead of
 * the previous screen. The title bar back button, when the top view manager is a
 * TitleBarViewManager, and the system back key both call backToMain.
 */
package com.callalia.ikoyofuel.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;

/**
 * 卡充值成功页面
 */
public class RechargeSuccessActivity extends HHBaseActivity {

    //view
    private TextView amountView;
    private TextView timeView;
    private TextView cardNumberView;
    private TextView feesView;

    @Override
    public void initValues() {
//      recharge_time    充值时间
//      recharge_amount  充值金额
//      easy_card_num    充值卡号
//      easy_card_fees   充值费用
        setTopTitleRes(R.string.rcs_recharge_suc);
        // Each line is a label resource followed by the extra's text; a missing extra would appear
        // as "null" because of string concatenation.
        amountView.setText(getString(R.string.iccardlist_item_recharge) + getIntent().getStringExtra("recharge_amount"));
        timeView.setText(getString(R.string.rcs_charge_time) + getIntent().getStringExtra("recharge_time"));
        cardNumberView.setText(getString(R.string.iccardlist_item_cardnumber) + getIntent().getStringExtra("easy_card_num"));
        feesView.setText(getString(R.string.iccardlist_item_fee) + getIntent().getStringExtra("easy_card_fees"));
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_recharge_success, null);
        amountView = view.findViewById(R.id.rcs_tv_amount);
        timeView = view.findViewById(R.id.rcs_tv_time);
        cardNumberView = view.findViewById(R.id.rcs_tv_card_number);
        feesView = view.findViewById(R.id.rcs_tv_fees);
        return view;
    }

    @Override
    public void initListeners() {
        HHTopViewManagerImp titleViewManager = getPageManager().getTopViewManager();
        // The back listener can be set only when the top view manager is a TitleBarViewManager;
        // other managers keep their default back behaviour.
        if (titleViewManager instanceof TitleBarViewManager) {
            ((TitleBarViewManager) titleViewManager).setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToMain();
                }
            });
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    private void backToMain() {
        Intent intent = new Intent(getPageContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the screens above an existing MainActivity and gives
        // it this intent, with "posi" set to 2, instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("posi", 2);
        startActivity(intent);
        // This page finishes as well, so pressing back in MainActivity does not return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }
}
