/*
 * Drives the two-step transfer. Step one takes the payee's phone and checks it. Step two shows the
 * payee and asks for the payee's surname, an amount and then the pay password. The first test
 * completes a 50.00 transfer and checks both balances and both records. The other tests cover
 * refused payees, a payer without a pay password and a locked card. answerSurname and register are
 * local; idleFor, enterPin, tap and shows are inherited.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.user.UserTransferUserInfoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class UserTransferTest extends WalletTestCase {
    /**
     * The payee ends at 250.00 after receiving 50.00, so it starts at 200.00.
     */
    private static final String PAYEE_PHONE = "13800000003";

    @Test
    public void driverTransfersFiftyFromTheHomeIconAndBothSidesRecordIt() {
        MainActivity main = mainTab(DRIVER_PHONE, "首页");
        tap(main, "转账");
        UserTransferStepOneActivity one = follow(main, UserTransferStepOneActivity.class);
        type(one, R.id.et_login_name, PAYEE_PHONE);
        click(one, R.id.tv_next_step);
        UserTransferStepTwoActivity two = follow(one, UserTransferStepTwoActivity.class);
        // Step two shows the payee's nickname before any verification.
        assertEquals("老赵", text(two, R.id.tv_recharge_step_two_nick_name));

        // the payee's surname: a wrong one fails and the transfer stays closed, the right one passes
        answerSurname("李");
        assertEquals("验证失败", toast());
        type(two, R.id.et_recharge_step_two_amount, "50");
        click(two, R.id.tv_recharge_step_two_submit);
        // idleFor(1) advances time so the submit's response has been handled before the toast is
        // read.
        idleFor(1);
        assertEquals("请先验证对方的姓氏", toast());
        click(two, R.id.tv_recharge_step_two_verify);
        answerSurname("赵");
        // A correct surname shows the payee's full name on the verify label.
        assertEquals("(赵大伟)", text(two, R.id.tv_recharge_step_two_verify));

        click(two, R.id.rb_user_fee);
        // With rb_user_fee chosen, an empty amount is refused first.
        type(two, R.id.et_recharge_step_two_amount, "");
        click(two, R.id.tv_recharge_step_two_submit);
        idleFor(1);
        assertEquals("请输入转账金额", toast());
        type(two, R.id.et_recharge_step_two_amount, "2000");
        // 2000 is more than the 1000.00 balance, so the field is capped to the balance.
        assertEquals("1000.00", text(two, R.id.et_recharge_step_two_amount));
        type(two, R.id.et_recharge_step_two_amount, "50");
        click(two, R.id.tv_recharge_step_two_submit);
        idleFor(1);
        // Submitting opens the PIN entry; a wrong PIN refuses the transfer, and submitting again
        // opens it anew.
        enterPin("111111");
        assertEquals("支付密码错误", toast());
        click(two, R.id.tv_recharge_step_two_submit);
        idleFor(1);
        enterPin("123456");
        assertEquals("转账成功", toast());
        UserTradeRecordRechargeActivity records = follow(two, UserTradeRecordRechargeActivity.class);
        assertTrue(shows(records, "-50.00"));
        // The payer's balance drops by exactly the amount: 1000.00 - 50.00 = 950.00.
        assertEquals("950.00", text(start(UserAccountActivity.class, "account_type", "1"), R.id.tv_uan_bank_num));

        logIn(PAYEE_PHONE, PASSWORD);
        UserAccountActivity payee = start(UserAccountActivity.class, "account_type", "1");
        // The payee receives the full 50.00, with a +50.00 record: 200.00 + 50.00 = 250.00.
        assertEquals("250.00", text(payee, R.id.tv_uan_bank_num));
        assertTrue(shows(payee, "+50.00"));
    }

    @Test
    public void stepOneRefusesEmptyMalformedOwnUnknownAndUnverifiedPayees() {
        String unverified = register("13900000009");
        logIn(DRIVER_PHONE, PASSWORD);
        UserTransferStepOneActivity one = start(UserTransferStepOneActivity.class);
        // Each case pairs a typed phone with its expected toast. The phone doubles as the
        // assertion message, so a failing case names itself.
        String[][] cases = {{"", "请输入正确的手机号"}, {"12345", "请输入正确的手机号"}, {DRIVER_PHONE, "不能给自己转账"},
                {"13900000000", "该用户不存在"}, {unverified, "该用户不存在"}};
        for (String[] c : cases) {
            type(one, R.id.et_login_name, c[0]);
            click(one, R.id.tv_next_step);
            assertEquals(c[0], c[1], toast());
        }
        // No case went on to step two.
        assertNull(Shadows.shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void aPayerWithoutPayPasswordIsOfferedToSetOne() {
        // A freshly registered user has no pay password, so step one offers to set one instead of
        // moving on.
        String payer = register("13900000008");
        logIn(payer, PASSWORD);
        UserTransferStepOneActivity one = start(UserTransferStepOneActivity.class);
        type(one, R.id.et_login_name, DRIVER_PHONE);
        click(one, R.id.tv_next_step);
        assertEquals("转账需要先设置支付密码，是否现在设置？",
                ((TextView) dialog().findViewById(R.id.hh_tv_dialog_message)).getText().toString());
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals(UserSettingPayPwdActivity.class.getName(),
                Shadows.shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedCardRefusesTheTransfer() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Card 8800000001 is locked on the server directly, before step two opens.
        ApiRequests.updateEasyCardState("0", "8800000001", "1");
        // Step two is started from the payee model that the server returns, skipping step one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTransferStepTwoActivity.class).putExtra("model",
                JsonParseUtils.parseModel(UserTransferUserInfoModel.class, ApiRequests.getTransferUserInfo("1", PAYEE_PHONE, "")));
        UserTransferStepTwoActivity two = start(intent, UserTransferStepTwoActivity.class);
        answerSurname("赵");
        click(two, R.id.rb_user_fee);
        type(two, R.id.et_recharge_step_two_amount, "50");
        click(two, R.id.tv_recharge_step_two_submit);
        idleFor(1);
        enterPin("123456");
        assertEquals("该账户的卡已停用，无法消费", toast());
        // The balance is unchanged, because the locked card is refused only after the PIN is
        // entered.
        assertEquals("1000.00", text(start(UserAccountActivity.class, "account_type", "1"), R.id.tv_uan_bank_num));
    }

    /** types the surname into the open surname dialog and confirms */
    private void answerSurname(String surname) {
        // dialog() is read once, so the same dialog receives the text and the confirm click.
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.dialog_explain_et)).setText(surname);
        click(dialog.findViewById(R.id.dialog_explain_tv_confirm));
    }

    /** a new user, registered with an SMS code: not verified, no pay password */
    private String register(String phone) {
        // A registration code is requested first so that the server has a code to return for this
        // phone.
        ApiRequests.getVerifyCodeByUserTel(phone, "1");
        ApiRequests.register(phone, server.lastSmsCode(phone), PASSWORD, "", "");
        return phone;
    }
}
