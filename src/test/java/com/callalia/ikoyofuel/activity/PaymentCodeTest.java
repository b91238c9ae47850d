/*
 * Checks the payment code page against the server's pay_codes records. Opening the page creates
 * one code, and choosing a coupon creates a second that carries it while the first moves to state
 * 2. Refresh adds a third. A paid push delivered through the push manager shows a dialog: cancel
 * keeps the page and a fourth code appears, while confirm finishes the page.
 */
package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.fill.FillCanUseCouponListActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import server.ServerState;

public class PaymentCodeTest extends AppTestCase {

    private List<Map<String, Object>> codes() {
        return ServerState.records(server, "pay_codes");
    }

    /** the push the backend sends the customer once a cashier collected, delivered as the push service does */
    private Dialog pushed(String content) {
        // Delivers a type 21 payload with the given content; idle lets the main thread show the
        // dialog before its message is read.
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(),
                "{\"result\":{\"type\":\"21\",\"id\":\"0\",\"title\":\"付款成功\",\"content\":\"" + content + "\"}}");
        idle();
        Dialog dialog = dialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.hh_tv_dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void theCodeCarriesTheChosenCouponAndRefreshesAndAPaidPushOffersToClose() {
        logIn(DRIVER_PHONE, PASSWORD);
        PaymentCodeActivity page = start(PaymentCodeActivity.class);
        assertEquals(1, codes().size());
        assertEquals("0", codes().get(0).get("coupon_id"));

        click(page, R.id.fl_payment_code_coupon);
        FillCanUseCouponListActivity coupons = follow(page, FillCanUseCouponListActivity.class);
        tap(coupons.getWindow().getDecorView(), "加油满100减10");
        // Hands the coupon page's result back to the payment page, which then shows the -10.00
        // discount.
        returnResult(page, coupons);
        assertEquals("-10.00", ((TextView) page.findViewById(R.id.tv_payment_code_discount)).getText().toString());
        // a new code with the coupon; the old one no longer pays
        assertEquals("1", codes().get(1).get("coupon_id"));
        assertEquals("2", codes().get(0).get("state"));

        click(page, R.id.tv_payment_code_refresh);
        assertEquals(3, codes().size());

        // Cancel keeps the page and a fourth code appears; confirm on a second push finishes the
        // page.
        click(pushed("您已成功支付180.00元").findViewById(R.id.hh_tv_dialog_cancel));
        assertEquals(4, codes().size());
        click(pushed("您已成功支付50.00元").findViewById(R.id.hh_tv_dialog_sure));
        assertTrue(page.isFinishing());
    }
}
