/*
 * Shows the result of a card replacement from four string extras: activation fee, replacement
 * cost, card number and time. Both the system back key and the title bar's back area return to
 * MainActivity.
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
 * 补办加油卡成功提示页面
 */
public class PatchCardSuccessActivity extends HHBaseActivity {
    private TextView costText;
    private TextView timeText;
    private TextView feesText;
    private TextView cardNumText;

    /**
     * CLEAR_TOP with SINGLE_TOP lets an existing MainActivity receive onNewIntent, where "posi" is
     * read and passed to setCurrentTab.
     */
    private void returnMain() {
        Intent intent = new Intent(getPageContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("posi", 3);
        startActivity(intent);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.patch_card);

        // Each line joins a label and an extra; a missing extra shows as "null" through string
        // concatenation.
        feesText.setText(getString(R.string.activation_fees) + getIntent().getStringExtra("easy_card_fees"));
        costText.setText(getString(R.string.patch_card_cost) + getIntent().getStringExtra("patch_cost"));
        cardNumText.setText(getString(R.string.card_number) + getIntent().getStringExtra("easy_card_num"));
        timeText.setText(getString(R.string.patch_card_time) + getIntent().getStringExtra("patch_time"));

        HHTopViewManagerImp pageManager = getPageManager().getTopViewManager();
        TitleBarViewManager pager = null;
        // The back area is rerouted only when the top manager is a TitleBarViewManager; any other
        // manager keeps its default behavior.
        if (pageManager instanceof TitleBarViewManager) {
            pager = (TitleBarViewManager) pageManager;
            pager.getBackLayout().setOnClickListener((v) -> returnMain());
        }
    }

    @Override
    public View initView() {
        // initValues writes to the four views found here, so initView must run first.
        View view = View.inflate(getPageContext(), R.layout.patch_card_success, null);
        costText = view.findViewById(R.id.patch_card_cost_tv);
        cardNumText = view.findViewById(R.id.patch_card_num_tv);
        timeText = view.findViewById(R.id.patch_card_time_tv);
        feesText = view.findViewById(R.id.activation_fees);

        return view;

    }

    /**
     * 在handler中处理UI线程消息
     */
    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * 返回时跳转到主页
     */
    @Override
    public void onBackPressed() {
        returnMain();
        // After MainActivity is started, super finishes this page so it does not stay on the
        // stack.
        super.onBackPressed();
    }
}
