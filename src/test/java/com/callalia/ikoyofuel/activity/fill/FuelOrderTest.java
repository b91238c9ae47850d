/*
 * Drives the fuel order page through each payment route and checks both the on-screen price and
 * the server's records. Helpers log in, open the page for a station id, choose a fuel and amount,
 * submit, and type a PIN on the custom keypad popup. Balance payments change the user's
 * injection_fees or user_fees. Third-party payments leave an order with state "0". Bank and web
 * payments open a cashier web page.
 */
package com.callalia.ikoyofuel.activity.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.activity.user.UserTradeRecordFillingActivity;
import com.callalia.ikoyofuel.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import server.ServerState;

public class FuelOrderTest extends AppTestCase {

    /**
     * Opens the order page for the given station id after logging in as the driver.
     */
    private FillAddOrderActivity order(String stationId) {
        logIn(DRIVER_PHONE, PASSWORD);
        return start(FillAddOrderActivity.class, "station_id", stationId);
    }

    /**
     * Opens the fuel dialog and taps the named fuel, then types the amount and checks the payment
     * radio button with the given id. An empty amount leaves the money field blank, which the
     * validation test relies on.
     */
    private void fill(FillAddOrderActivity page, String fuel, String amount, int payType) {
        click(page, R.id.ll_fill_add_order_fill_type);
        tap(dialog().getWindow().getDecorView(), fuel);
        type(page, R.id.et_fill_add_order_money, amount);
        click(page, payType);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** submit waits for the keyboard to close, then asks for the pay password when paying from a balance */
    private void submit(FillAddOrderActivity page) {
        click(page, R.id.tv_fill_add_order_submit);
        idleFor(1);
    }

    /**
     * Finds each digit key by resource name, tv_custom_keyboard_ plus the digit, and clicks the
     * keys in PIN order on the popup's content view.
     */
    private void keyIn(String pin) {
        View keypad = popup().getContentView();
        for (char digit : pin.toCharArray()) {
            click(keypad.findViewById(keypad.getResources().getIdentifier("tv_custom_keyboard_" + digit, "id", keypad.getContext().getPackageName())));
        }
    }

    /**
     * Takes the first users record as the logged-in driver whose balances the tests read and set.
     */
    private Map<String, Object> driver() {
        return ServerState.records(server, "users").get(0);
    }

    /**
     * Returns null when no order exists, so a test can assert that nothing was created.
     */
    private Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = ServerState.records(server, "fuel_orders");
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void aBalancePaymentWithTheRightPasswordChargesTheDiscountedAmount() {
        FillAddOrderActivity page = order("1");
        fill(page, "92#汽油", "200", R.id.rb_fill_add_order_injection_fees);
        // the balance price: 200 at the fuel's 0.95
        assertEquals("190.00元", text(page.getWindow().getDecorView(), R.id.tv_fill_add_order_pay_amount));
        submit(page);
        keyIn("123456");
        assertEquals("支付成功", toast());
        assertEquals("310.00", driver().get("injection_fees"));

        UserTradeRecordFillingActivity records = follow(page, UserTradeRecordFillingActivity.class);
        // The record row lists litres at the list price rather than the discounted one: 200 / 7.50
        // = 26.666…, which is shown as 26.67.
        assertTrue(allTexts(records.findViewById(R.id.hh_lv_base)).contains("92#汽油 26.67升 190.00元"));
    }

    @Test
    public void aWrongPasswordOrAShortBalanceIsRefusedAndWithoutAPasswordTheUserIsSentToSetOne() {
        FillAddOrderActivity page = order("1");
        fill(page, "92#汽油", "200", R.id.rb_fill_add_order_injection_fees);
        submit(page);
        // A wrong PIN leaves the balance at 500.00 and keeps the order page open.
        keyIn("111111");
        assertEquals("支付密码错误", toast());
        assertEquals("500.00", driver().get("injection_fees"));
        assertFalse(page.isFinishing());

        // Setting the balance to 100.00 leaves less than the 190.00 charge, so the right PIN is
        // refused and nothing is taken.
        driver().put("injection_fees", "100.00");
        submit(page);
        keyIn("123456");
        assertEquals("加注余额不足", toast());
        assertEquals("100.00", driver().get("injection_fees"));

        // With pay_pwd replaced on the driver record, a fresh order page opens the confirm dialog
        // instead of the keypad, and its sure button leads to the pay-password settings page.
        driver().put("pay_pwd", "");
        page = start(FillAddOrderActivity.class, "station_id", "1");
        fill(page, "92#汽油", "200", R.id.rb_fill_add_order_injection_fees);
        submit(page);
        assertEquals("您还没有设置支付密码，是否现在设置？", text(dialog().getWindow().getDecorView(), R.id.hh_tv_dialog_message));
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        follow(page, UserSettingPayPwdActivity.class);
    }

    @Test
    public void alipayAndWechatPayAnswerUnpaid() {
        FillAddOrderActivity page = order("1");
        fill(page, "92#汽油", "200", R.id.rb_fill_add_order_pay_ali);
        // other payments take the station's 5% off
        assertEquals("190.00元", text(page.getWindow().getDecorView(), R.id.tv_fill_add_order_pay_amount));
        submit(page);
        assertEquals("支付失败", toast());
        assertEquals("0", lastOrder().get("state"));

        click(page, R.id.rb_fill_add_order_pay_wx);
        submit(page);
        // Launches the WeChat result page from the intent the order page started. The asserts
        // below show the order kept with pay_type "2" and state "0", no further page started, and
        // the balance unchanged.
        start(Shadows.shadowOf(page).getNextStartedActivity(), WXPayEntryActivity.class);
        assertEquals("支付失败", toast());
        assertEquals("2", lastOrder().get("pay_type"));
        assertEquals("0", lastOrder().get("state"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals("500.00", driver().get("injection_fees"));
    }

    @Test
    public void withoutTheBankAppBankAndWebPaymentsOpenTheCashierPage() {
        FillAddOrderActivity page = order("1");
        fill(page, "92#汽油", "200", R.id.rb_fill_add_order_pay_ikoyo_alipay);
        submit(page);
        WebViewHelperActivity cashier = follow(page, WebViewHelperActivity.class);
        // The cashier URL ends with the order_sn of the newest order, so each submit creates its
        // own order.
        assertTrue(cashier.getIntent().getStringExtra("url").endsWith("/page/pay/" + lastOrder().get("order_sn")));

        click(page, R.id.rb_fill_add_order_pay_ikoyo_wxpay);
        submit(page);
        cashier = follow(page, WebViewHelperActivity.class);
        assertTrue(cashier.getIntent().getStringExtra("url").endsWith("/page/pay/" + lastOrder().get("order_sn")));
        // the page's script closes it when done, and the order page goes to the fuel records
        cashier.finishActivity();
        // Returning from the closed cashier sends the order page on to the fuel records.
        returnResult(page, cashier);
        follow(page, UserTradeRecordFillingActivity.class);
    }

    @Test
    public void litresACouponAndAnotherStationPriceAsTheServerCharges() {
        FillAddOrderActivity page = order("1");
        // Choosing another station in the nearby list changes the station whose prices apply; the
        // order later carries filling_station_id "2".
        click(page, R.id.tv_fill_add_order_station_name);
        FillNearStationListActivity near = follow(page, FillNearStationListActivity.class);
        tap(near.getWindow().getDecorView(), "花园路加油站");
        returnResult(page, near);
        assertEquals("花园路加油站", text(page.getWindow().getDecorView(), R.id.tv_fill_add_order_station_name));

        fill(page, "0#柴油", "", R.id.rb_fill_add_order_user_fees);
        click(page, R.id.rb_fill_add_order_litre);
        type(page, R.id.et_fill_add_order_litre, "20");
        // 20 litres at 7.15, at the fuel's 0.97 from a balance
        assertEquals("138.71元", text(page.getWindow().getDecorView(), R.id.tv_fill_add_order_pay_amount));
        click(page, R.id.tv_fill_add_order_screen_coupon);
        FillCanUseCouponListActivity coupons = follow(page, FillCanUseCouponListActivity.class);
        // The coupon list receives the current payable amount as its money extra.
        assertEquals("138.71", coupons.getIntent().getStringExtra("money"));
        tap(coupons.getWindow().getDecorView(), "加油满100减10");
        returnResult(page, coupons);
        // The coupon takes 10 off, so 138.71 − 10 = 128.71. The user_fees balance then goes to
        // 871.29, which is 1000.00 − 128.71.
        assertEquals("128.71元", text(page.getWindow().getDecorView(), R.id.tv_fill_add_order_pay_amount));

        submit(page);
        keyIn("123456");
        assertEquals("871.29", driver().get("user_fees"));
        assertEquals("2", lastOrder().get("filling_station_id"));
        assertEquals("10.00", lastOrder().get("coupon_amount"));
    }

    @Test
    public void anotherAmountDropsTheCouponPickedForTheFirst() {
        FillAddOrderActivity page = order("2");
        View root = page.getWindow().getDecorView();
        fill(page, "0#柴油", "150", R.id.rb_fill_add_order_user_fees);
        String noCoupon = text(root, R.id.tv_fill_add_order_screen_coupon);
        click(page, R.id.tv_fill_add_order_screen_coupon);
        FillCanUseCouponListActivity coupons = follow(page, FillCanUseCouponListActivity.class);
        tap(coupons.getWindow().getDecorView(), "加油满100减10");
        returnResult(page, coupons);
        assertFalse(noCoupon.equals(text(root, R.id.tv_fill_add_order_screen_coupon)));

        // Retyping 50 puts the amount under the 100 in the coupon's name. The coupon label returns
        // to its original text, and the price is 50 × 0.97 = 48.50.
        type(page, R.id.et_fill_add_order_money, "50");
        assertEquals(noCoupon, text(root, R.id.tv_fill_add_order_screen_coupon));
        assertEquals("48.50元", text(root, R.id.tv_fill_add_order_pay_amount));
    }

    @Test
    public void anOrderNeedsAFuelAndAnAmount() {
        FillAddOrderActivity page = order("1");
        // Checks the fields in order: fuel, then a money amount, where zero counts as missing,
        // then litres once the litre mode is chosen.
        submit(page);
        assertEquals("请选择油品", toast());
        fill(page, "92#汽油", "", R.id.rb_fill_add_order_injection_fees);
        submit(page);
        assertEquals("请输入加油金额", toast());
        type(page, R.id.et_fill_add_order_money, "0");
        submit(page);
        assertEquals("请输入加油金额", toast());
        click(page, R.id.rb_fill_add_order_litre);
        submit(page);
        assertEquals("请输入加油升数", toast());
        // No PIN popup opened and no order was stored for any refused submit.
        assertNull(popup());
        assertNull(lastOrder());
    }
}
