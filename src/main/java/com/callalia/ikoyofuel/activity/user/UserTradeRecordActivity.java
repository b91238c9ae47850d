/*
 * Entry page for transaction records: it opens either the filling list or the recharge list,
 * giving each recharge option its own "mark" extra. initView looks up the option container and the
 * special option, and initListeners makes this activity the click listener of every direct child
 * of the container. initValues shows the special option only for user type "5".
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 用户交易记录分类入口
 */
public class UserTradeRecordActivity extends HHBaseActivity implements View.OnClickListener {
    private LinearLayout optionContainer;
    private LinearLayout specialOption;

    @Override
    public void initListeners() {
        // Only direct children of the container get the listener; views nested deeper are not
        // reached.
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            View view = optionContainer.getChildAt(i);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.transaction_records);
        String userType = UserPrefs.getValue(getPageContext(), "user_type");
        // Types "1", "2", "3" and any other value all hide the option, so only "5" shows it.
        if ("1".equals(userType) || "2".equals(userType) || "3".equals(userType)) {
            specialOption.setVisibility(View.GONE);
        } else if ("5".equals(userType)) {
            specialOption.setVisibility(View.VISIBLE);
        } else {
            specialOption.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_trade_record, null);
        optionContainer = findView(view, R.id.ll_option_container);
        specialOption = findView(view, R.id.ll_wechat_recharge_option_home);
        return view;
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_filling_option:
                // 加油
                intent = new Intent(getPageContext(), UserTradeRecordFillingActivity.class);
                break;
            case R.id.ll_wechat_recharge_option_home:
                intent = new Intent(getPageContext(), UserTradeRecordRechargeActivity.class);
                // UserTradeRecordRechargeActivity sends this mark with every list request, so the
                // three recharge options differ only in the mark they pass.
                intent.putExtra("mark", "1");
                break;
            case R.id.ll_filed_option:
                intent = new Intent(getPageContext(), UserTradeRecordRechargeActivity.class);
                intent.putExtra("mark", "2");
                break;
            case R.id.ll_filed_option_home:
                intent = new Intent(getPageContext(), UserTradeRecordRechargeActivity.class);
                intent.putExtra("mark", "3");
                break;
        }
        // A view whose id matches no case leaves intent null, and nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
