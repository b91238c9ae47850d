/*
 * Checks a shop order's pay page against the fake server. checkOut logs in the driver, submits one
 * item with two specification ids and follows to PayActivity. keyIn taps the custom keyboard's
 * digit keys, found by resource name, and lastOrder reads the newest mall_orders record. One test
 * pays from the balance; the other shows that a wrong PIN, a short balance and outside payment
 * choices leave the order at state 1 and the balance at 5.00.
 */
package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.shops.ShopSureOrderActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;

import server.ServerState;

public class PayActivityTest extends AppTestCase {

    /** checks out one 350ml black cup (1000 points + 10.00) and opens the pay page for it */
    private PayActivity checkOut() {
        logIn(DRIVER_PHONE, PASSWORD);
        ShopSureOrderActivity order = start(ShopSureOrderActivity.class, "goods_id", "3", "buy_num", "1",
                "first_specification_value_id", "201", "second_specification_value_id", "301");
        click(order, R.id.tv_sso_submit);
        return follow(order, PayActivity.class);
    }

    private void keyIn(String pin) {
        View keyboard = popup().getContentView();
        for (char digit : pin.toCharArray()) {
            // Resolves ids such as tv_custom_keyboard_1 by name at run time, one click per digit,
            // on the popup the pay click opened.
            click(keyboard.findViewById(keyboard.getResources().getIdentifier("tv_custom_keyboard_" + digit, "id", keyboard.getContext().getPackageName())));
        }
    }

    private Map<String, Object> lastOrder() {
        // Takes the last entry of the mall_orders list as the order this test just placed.
        return ServerState.records(server, "mall_orders").get(ServerState.records(server, "mall_orders").size() - 1);
    }

    @Test
    public void balancePaymentWithThePinPaysTheOrderFromTheShownBalance() {
        PayActivity pay = checkOut();
        assertEquals("￥10.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // The balance option shows the seeded 300.00; paying 10.00 leaves 290.00, and taking the
        // item's 1000 points leaves 4000, so 5000 before.
        assertEquals("账户余额（300.00元）", ((TextView) pay.findViewById(R.id.rb_pay_account)).getText().toString());

        click(pay, R.id.tv_pay_payment);
        keyIn("123456");
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        UserOrderDetailActivity detail = follow(pay, UserOrderDetailActivity.class);
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.tv_uod_state)).getText().toString());
        // State 2 is the order shown as awaiting delivery on the detail page.
        assertEquals("2", lastOrder().get("order_state"));
        assertEquals("290.00", ServerState.record(server, "users", "user_id", "1").get("business_account_fees"));
        assertEquals("4000", ServerState.record(server, "users", "user_id", "1").get("user_points"));
    }

    @Test
    public void aWrongPinTooLittleBalanceAndOutsidePaymentsLeaveTheOrderUnpaid() {
        // Seeding 5.00, below the 10.00 due, makes the right PIN fail on balance once the wrong
        // PIN has failed on the PIN.
        ServerState.record(server, "users", "user_id", "1").put("business_account_fees", "5.00");
        PayActivity pay = checkOut();
        click(pay, R.id.tv_pay_payment);
        keyIn("654321");
        assertEquals("支付密码错误", toast());
        click(pay, R.id.tv_pay_payment);
        keyIn("123456");
        assertEquals("企业账户不足", toast());

        // Only the web choice is checked to open a page, WebViewHelperActivity; afterwards the
        // order and balance are unchanged.
        click(pay, R.id.rb_pay_alipay);
        click(pay, R.id.tv_pay_payment);
        click(pay, R.id.rb_pay_web);
        click(pay, R.id.tv_pay_payment);
        assertEquals(WebViewHelperActivity.class.getName(),
                Shadows.shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pay.isFinishing());
        assertEquals("1", lastOrder().get("order_state"));
        assertEquals("5.00", ServerState.record(server, "users", "user_id", "1").get("business_account_fees"));
    }
}
