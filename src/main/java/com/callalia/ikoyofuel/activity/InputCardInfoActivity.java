/*
 * Card lookup screen. The user sends a code to the phone tied to an ID number through
 * CreateCardActivity.sendIdCardCode. queryCards then fetches the cards on a worker thread, and
 * processHandlerMsg refills cards and refreshes the adapter. Tapping a card opens a two-item
 * dialog: recharge starts RechargeActivity, and patch calls patchCard, whose result opens
 * PatchCardSuccessActivity and closes this page. Results arrive as what 0 (code sent), 1 (card
 * list), 2 (patch result) and 100 (error).
 */
package com.callalia.ikoyofuel.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.ItemClickListener;
import com.callalia.ikoyofuel.model.CardModel;
import com.callalia.ikoyofuel.model.PaySuccessModel;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 加油卡查询：输入身份证号，获取验证码（verifycodebyidcardnum）后查询名下的卡（easycardlist），
 * 点击一张卡可充值（RechargeActivity）或补办（easycardpatch → PatchCardSuccessActivity）。
 */
public class InputCardInfoActivity extends HHBaseActivity implements View.OnClickListener {

    private EditText idNumberEdit, codeEdit;
    private TextView sendCodeView, queryView;
    private ListView cardListView;

    /**
     * Changed only in processHandlerMsg on the UI thread; item click positions index straight into
     * it, since no header is added to cardListView.
     */
    private final List<CardModel> cards = new ArrayList<>();
    private CardListAdapter adapter;
    /** The ID number the listed cards were queried with. */
    private String queriedIdNumber;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_input_card_info, null);
        idNumberEdit = findView(view, R.id.et_aici_id_number);
        codeEdit = findView(view, R.id.et_aici_code);
        sendCodeView = findView(view, R.id.tv_aici_send_code);
        queryView = findView(view, R.id.tv_aici_query);
        cardListView = findView(view, R.id.lv_aici_cards);
        return view;
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.txt_my_jiayouka);
        adapter = new CardListAdapter(getPageContext(), cards);
        cardListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(this);
        queryView.setOnClickListener(this);
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCardAction(cards.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aici_send_code:
                // Sending a code needs only the ID number; the code field is checked later, in
                // queryCards.
                CreateCardActivity.sendIdCardCode(this, idNumberEdit.getText().toString().trim());
                break;
            case R.id.tv_aici_query:
                queryCards();
                break;
        }
    }

    /**
     * 查询名下的卡
     */
    private void queryCards() {
        final String idNumber = idNumberEdit.getText().toString().trim();
        final String verifyCode = codeEdit.getText().toString().trim();
        // Only emptiness is checked here; there is no format check on either field.
        if (TextUtils.isEmpty(idNumber)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.ac_id_number_empty);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.error_blank_verify_code);
            return;
        }
        // The loading dialog stays up until processHandlerMsg dismisses it for whatever result
        // arrives.
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.hh_loading);
        new Thread() {
            public void run() {
                String json = ApiRequests.getEasyCardList(verifyCode, idNumber);
                int code = JsonUtils.getCode(json);
                if (code == 100) {
                    List<CardModel> list = JsonParseUtils.parseList(CardModel.class, json);
                    Message message = obtainMessage2();
                    message.what = 1;
                    message.obj = list;
                    // The ID number travels with the result, so the page stores the number
                    // actually queried even if the field was edited while the request ran.
                    message.getData().putString("id_number", idNumber);
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, MessageUtils.parseMessage(json));
                }
            }
        }.start();
    }

    /**
     * 选择充值或补办
     */
    private void chooseCardAction(final CardModel card) {
        // Index 0 is recharge and index 1 is patch, and onItemClick relies on this order.
        List<String> actions = Arrays.asList(getString(R.string.iccard_recharge), getString(R.string.ac_patch_card));
        DialogUtils.showListDialog(getPageContext(), actions, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // RechargeActivity sends these three extras to easycardinfo and easycardrecharge.
                    Intent intent = new Intent(getPageContext(), RechargeActivity.class);
                    intent.putExtra("cardID", card.getEasy_card_num());
                    intent.putExtra("extension", "");
                    intent.putExtra("content", card.getReal_name());
                    startActivity(intent);
                } else {
                    // Any position other than 0 patches the card.
                    patchCard(card);
                }
            }
        });
    }

    /**
     * 补办卡
     */
    private void patchCard(final CardModel card) {
        final String userId = UserPrefs.getUserId(getPageContext());
        // Uses the number from the last successful query, which case 1 sets together with filling
        // cards, so every clickable card has a matching ID number.
        final String idNumber = queriedIdNumber;
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.submitting);
        new Thread() {
            public void run() {
                // The empty string argument fills a parameter this screen has no value for.
                String json = ApiRequests.patchEasyCard(card.getEasy_card_num(), idNumber, card.getEasy_card_id(),
                        userId, "", card.getReal_name());
                int code = JsonUtils.getCode(json);
                if (code == 100) {
                    Message message = obtainMessage2();
                    message.what = 2;
                    // The parsed result can be null, and case 2 then stops without navigating.
                    message.obj = JsonParseUtils.parseModel(PaySuccessModel.class, json);
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, MessageUtils.parseMessage(json));
                }
            }
        }.start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // 验证码已发送
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                CountdownHelper.getInstance().startCountdown(sendCodeView, 120, getPageContext());
                break;
            case 1:
                queriedIdNumber = msg.getData().getString("id_number");
                // Clearing before adding replaces the previous results; a null list leaves the
                // list empty and shows the no-card toast.
                cards.clear();
                if (msg.obj != null) {
                    cards.addAll((List<CardModel>) msg.obj);
                }
                adapter.notifyDataSetChanged();
                if (cards.isEmpty()) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.ac_no_card);
                }
                break;
            case 2:
                PaySuccessModel result = (PaySuccessModel) msg.obj;
                // The dialog is already dismissed above, so a null result just leaves the user on
                // this page.
                if (result == null) {
                    break;
                }
                Intent intent = new Intent(getPageContext(), PatchCardSuccessActivity.class);
                // PatchCardSuccessActivity reads these four extras.
                intent.putExtra("easy_card_fees", result.getEasy_card_fees());
                intent.putExtra("patch_cost", result.getPatch_cost());
                intent.putExtra("easy_card_num", result.getEasy_card_num());
                intent.putExtra("patch_time", result.getPatch_time());
                startActivity(intent);
                // Finishing removes this page, so going back from the success page skips the
                // lookup.
                finish();
                break;
            case 100:
                // An arg1 of -1 shows the fixed network-error string instead of the server text.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }
}
