/*
 * Drives the fuel-card screens on top of the wallet test base. A staff member uploads both ID
 * photos, confirms her phone with the SMS code the test server recorded, and opens a card; a
 * second path opens one from the ID-upload menu. A driver recharges a card from his balance after
 * the pay PIN and reissues a card. Queries with an unverified ID or a wrong code are refused. Card
 * lists are read through queryCards, which repeats the ID-plus-code query on a new page each time.
 */
package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserAccountActivity;
import com.callalia.ikoyofuel.activity.user.WalletTestCase;
import com.callalia.ikoyofuel.api.ApiRequests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class FuelCardTest extends WalletTestCase {
    /** seeded: the verified fuel-station staff member and her ID card */
    private static final String STAFF_PHONE = "13800000004";
    private static final String STAFF_NAME = "陈静";
    private static final String STAFF_ID = "410104199203034444";
    /** seeded: the driver's ID card and his fuel card */
    private static final String DRIVER_ID = "410105199001011234";
    private static final String DRIVER_CARD = "6600000001";

    /**
     * Runs before each test, granting camera and storage permission on the shadow application for
     * the ID photo steps.
     */
    @Before
    public void cameraAllowed() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void staffUploadsBothSidesOfHerIdAndOpensACardFromTheWalletMenu() throws Exception {
        MainActivity main = mainTab(STAFF_PHONE, "我的");
        tap(main, "我的钱包");
        // Confirms the dialog the wallet entry shows; its confirm leads on to the ID upload page.
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        UploadIDCardActivity upload = follow(main, UploadIDCardActivity.class);
        // Pressing next with no photo is refused with the front-photo toast, so the front image is
        // checked first.
        click(upload, R.id.tv_upload_idcard_next);
        assertEquals("请上传身份证正面照片", toast());
        click(upload, R.id.iv_upload_idcard_front_img);
        // The same picture is used for the back side; the test only needs both image slots filled.
        takePicture(upload, idCardPicture(STAFF_NAME, STAFF_ID));
        click(upload, R.id.iv_upload_idcard_back_img);
        takePicture(upload, idCardPicture(STAFF_NAME, STAFF_ID));
        click(upload, R.id.tv_upload_idcard_next);

        // The phone page shows the name and ID number taken from the picture and prefills the
        // logged-in phone.
        InputPhoneActivity phone = follow(upload, InputPhoneActivity.class);
        assertEquals(STAFF_NAME, text(phone, R.id.tv_aip_name));
        assertEquals(STAFF_ID, text(phone, R.id.tv_aip_id_number));
        assertEquals(STAFF_PHONE, text(phone, R.id.et_aip_phone));
        click(phone, R.id.tv_aip_send_code);
        // The code is read from what the server last sent to that phone, so it must follow the
        // send click.
        type(phone, R.id.et_aip_code, server.lastSmsCode(STAFF_PHONE));
        click(phone, R.id.tv_aip_next);

        CreateCardActivity create = follow(phone, CreateCardActivity.class);
        click(create, R.id.tv_acc_submit);
        assertEquals("开卡成功", toast());
        // After opening, the create page finishes, and a fresh query lists the new card with a
        // zero balance.
        assertTrue(create.isFinishing());
        InputCardInfoActivity cards = queryCards(STAFF_ID, STAFF_PHONE);
        assertTrue(shows(cards, "卡内余额：0.00"));
    }

    @Test
    public void theIdUploadMenuRecognisesThePhotoAndOpensACard() throws Exception {
        MainActivity main = mainTab(STAFF_PHONE, "我的");
        tap(main, "上传身份证");
        // Here the picture is taken straight from the main tab, with no wallet dialog and no back
        // side, and the card form follows.
        takePicture(main, idCardPicture(STAFF_NAME, STAFF_ID));
        CreateCardActivity create = follow(main, CreateCardActivity.class);
        // The ID number comes from the picture, but the phone and code are entered on this page.
        assertEquals(STAFF_ID, text(create, R.id.tv_acc_id_number));
        type(create, R.id.et_acc_phone, STAFF_PHONE);
        click(create, R.id.tv_acc_send_code);
        type(create, R.id.et_acc_code, server.lastSmsCode(STAFF_PHONE));
        click(create, R.id.tv_acc_submit);
        assertEquals("开卡成功", toast());
    }

    @Test
    public void aCardIsRechargedFromTheBalanceAfterThePayPassword() {
        logIn(DRIVER_PHONE, PASSWORD);
        InputCardInfoActivity cards = queryCards(DRIVER_ID, DRIVER_PHONE);
        assertTrue(shows(cards, "卡号：" + DRIVER_CARD));
        tap(cards, "卡号：" + DRIVER_CARD);
        tap(cards, "加油卡充值");
        RechargeActivity recharge = follow(cards, RechargeActivity.class);
        // The seeded card starts at 0.00; confirming with no amount is refused before any PIN is
        // asked.
        assertEquals("卡内余额：0.00", text(recharge, R.id.ar_tv_card_fee));
        click(recharge, R.id.tv_ar_confirm);
        assertEquals("请输入充值金额", toast());
        type(recharge, R.id.ar_et_amount, "100");
        click(recharge, R.id.tv_ar_confirm);
        // idleFor(1) lets the PIN entry appear before keying; a wrong PIN is refused and the page
        // stays, so confirm can be pressed again.
        idleFor(1);
        enterPin("111111");
        assertEquals("支付密码错误", toast());
        click(recharge, R.id.tv_ar_confirm);
        idleFor(1);
        enterPin("123456");

        RechargeSuccessActivity done = follow(recharge, RechargeSuccessActivity.class);
        assertEquals("充值金额：100.00", text(done, R.id.rcs_tv_amount));
        assertEquals("卡内余额：100.00", text(done, R.id.rcs_tv_fees));
        // The 100.00 came out of the driver's account: the account page with account_type 1 shows
        // 900.00, so it held 1000.00 before.
        assertEquals("900.00", text(start(UserAccountActivity.class, "account_type", "1"), R.id.tv_uan_bank_num));
    }

    @Test
    public void patchingKeepsTheBalanceUnderANewNumber() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Recharges 100 through the API directly, so the reissue starts from a nonzero balance.
        ApiRequests.rechargeEasyCard(DRIVER_CARD, "123456", "1", "", "王小明", "100");
        InputCardInfoActivity cards = queryCards(DRIVER_ID, DRIVER_PHONE);
        tap(cards, "卡号：" + DRIVER_CARD);
        tap(cards, "补办加油卡");
        PatchCardSuccessActivity patched = follow(cards, PatchCardSuccessActivity.class);
        // The reissued card keeps the 100.00, charges 5.00, and gets a number other than the
        // seeded one, which a new query then lists.
        assertEquals("卡内余额：100.00", text(patched, R.id.activation_fees));
        assertEquals("补卡费用：5.00", text(patched, R.id.patch_card_cost_tv));
        assertNotEquals("卡号：" + DRIVER_CARD, text(patched, R.id.patch_card_num_tv));
        assertTrue(shows(queryCards(DRIVER_ID, DRIVER_PHONE), text(patched, R.id.patch_card_num_tv)));
    }

    @Test
    public void cardQueriesNeedTheCodeSentToTheVerifiedHolder() {
        logIn(DRIVER_PHONE, PASSWORD);
        InputCardInfoActivity cards = start(InputCardInfoActivity.class);
        // An ID number with no verified holder is refused already at the send-code step.
        type(cards, R.id.et_aici_id_number, "410199199901019999");
        click(cards, R.id.tv_aici_send_code);
        assertEquals("该身份证号未实名认证", toast());
        type(cards, R.id.et_aici_id_number, DRIVER_ID);
        click(cards, R.id.tv_aici_send_code);
        // Picks a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(cards, R.id.et_aici_code, "000000".equals(server.lastSmsCode(DRIVER_PHONE)) ? "111111" : "000000");
        click(cards, R.id.tv_aici_query);
        assertEquals("验证码错误", toast());
        // No card row appears after the rejected code.
        assertFalse(shows(cards, "卡号："));
    }

    /** the card page as its menu opens it, queried with the ID number and the code sent to the holder */
    private InputCardInfoActivity queryCards(String idNumber, String holderPhone) {
        // Starts a new card page on each call rather than reusing one, and reads the code only
        // after the send click has made the server issue it.
        InputCardInfoActivity cards = start(InputCardInfoActivity.class);
        type(cards, R.id.et_aici_id_number, idNumber);
        click(cards, R.id.tv_aici_send_code);
        type(cards, R.id.et_aici_code, server.lastSmsCode(holderPhone));
        click(cards, R.id.tv_aici_query);
        return cards;
    }
}
