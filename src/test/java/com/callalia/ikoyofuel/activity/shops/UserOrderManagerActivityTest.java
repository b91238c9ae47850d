/*
 * Drives the user's order list and order detail pages through the order lifecycle: cancelling an
 * unpaid order, confirming receipt, deleting, and applying for a refund or after-sale service.
 * Orders come from submitting the checkout page or from editing mall_orders rows directly. Each
 * test checks three things together: the toast, the text on screen, and the order_state and
 * related records stored on the server. The list page holds one fragment per tab, told apart by
 * its "mark" argument. The detail page reports changes back to the list through its result intent,
 * which is why results are passed back explicitly.
 */
package com.callalia.ikoyofuel.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import server.ServerState;

public class UserOrderManagerActivityTest extends AppTestCase {

    /** the order list of the tab whose filter is mark */
    private static View tab(UserOrderManagerActivity page, String mark) {
        // Scans every attached fragment and returns the root view of the first whose mark argument
        // matches. If none matches it throws AssertionError, so a missing tab fails the test with
        // its mark named.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (mark.equals(f.getArguments().getString("mark"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + mark);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItOutOfItsTabAndGivesPointsAndStockBack() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Goods 3 with specification values 201 and 301 costs 1000 points plus a cash amount, so
        // the order stays unpaid after submission.
        ShopSureOrderActivity checkout = start(ShopSureOrderActivity.class, "goods_id", "3", "buy_num", "1",
                "first_specification_value_id", "201", "second_specification_value_id", "301");
        click(checkout, R.id.tv_sso_submit);  // 1000 points and 10.00 to pay, left unpaid
        // The points are taken at submission even though the order is unpaid: 5000 minus 1000
        // leaves 4000.
        assertEquals("4000", ServerState.record(server, "users", "user_id", "1").get("user_points"));

        UserOrderManagerActivity orders = start(UserOrderManagerActivity.class);
        // Tab "1" lists only the unpaid order, while "-1" lists every order with the new one above
        // the shipped order.
        assertEquals(Arrays.asList("不锈钢保温杯"), allTexts(tab(orders, "1"), R.id.tv_user_exchange_name));
        assertEquals(Arrays.asList("不锈钢保温杯", "车载手机支架"), allTexts(tab(orders, "-1"), R.id.tv_user_exchange_name));
        // Cancelling asks for confirmation in a dialog, and only the dialog's confirm button
        // completes it.
        tap(tab(orders, "1"), "取消订单");
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("订单已取消", toast());
        assertEquals(Arrays.asList(), allTexts(tab(orders, "1"), R.id.tv_user_exchange_name));

        Map<String, Object> order = ServerState.record(server, "mall_orders", "order_id", "2");
        // The cancelled order takes state 6, the 1000 points return to bring the total to 5000,
        // and the first stock entry of goods 3 reads 10.
        assertEquals("6", order.get("order_state"));
        assertEquals("5000", ServerState.record(server, "users", "user_id", "1").get("user_points"));
        assertEquals("10", ((Map<?, ?>) ((java.util.List<?>) ServerState.record(server, "goods", "goods_id", "3")
                .get("stock_price_list")).get(0)).get("goods_stock"));
    }

    @Test
    public void theDetailConfirmsReceiptOfAShippedOrderThenDeletesIt() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Order 1 is a shipped order carrying a tracking number.
        UserOrderDetailActivity detail = start(UserOrderDetailActivity.class, "order_id", "1");
        View root = detail.getWindow().getDecorView();
        assertEquals("已发货", text(root, R.id.tv_uod_state));
        assertEquals("SF1000000001", text(root, R.id.tv_uod_number));
        // Confirming receipt updates the state on screen and sets order_state 5 on the server.
        tap(root, "确认收货");
        assertEquals("已确认收货", toast());
        assertEquals("已收货", text(root, R.id.tv_uod_state));
        assertEquals("5", ServerState.record(server, "mall_orders", "order_id", "1").get("order_state"));
        // Going back finishes the detail and puts the new state into the result intent; that
        // intent is how the list updates the matching row.
        click(detail, R.id.hh_tv_title_back);  // the list learns the new state
        assertTrue(detail.isFinishing());
        assertEquals("5", Shadows.shadowOf(detail).getResultIntent().getStringExtra("order_state"));

        detail = start(UserOrderDetailActivity.class, "order_id", "1");
        root = detail.getWindow().getDecorView();
        // Deleting asks for confirmation, then finishes with a result carrying delete=true; the
        // "-1" tab is then empty because order 1 was the only order in this test.
        tap(root, "删除订单");
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertTrue(detail.isFinishing());
        assertTrue(Shadows.shadowOf(detail).getResultIntent().getBooleanExtra("delete", false));
        UserOrderManagerActivity orders = start(UserOrderManagerActivity.class);
        assertEquals(Arrays.asList(), allTexts(tab(orders, "-1"), R.id.tv_user_exchange_name));
    }

    @Test
    public void receiptConfirmedOnTheDetailShowsOnTheRowThatOpenedIt() {
        logIn(DRIVER_PHONE, PASSWORD);
        click(start(ShopSureOrderActivity.class, "goods_id", "3", "buy_num", "1", "first_specification_value_id", "201",
                "second_specification_value_id", "301"), R.id.tv_sso_submit);  // a newer order above the shipped one
        UserOrderManagerActivity orders = start(UserOrderManagerActivity.class);
        ListView all = tab(orders, "-1").findViewById(R.id.hh_lv_base);
        assertEquals(Arrays.asList("不锈钢保温杯", "车载手机支架"), allTexts(all, R.id.tv_user_exchange_name));
        // Clicks the second data row past any headers, which is the shipped order because the new
        // unpaid order is listed first.
        all.performItemClick(null, all.getHeaderViewsCount() + 1, 0);
        UserOrderDetailActivity detail = follow(orders, UserOrderDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "确认收货");
        click(detail, R.id.hh_tv_title_back);
        // Passing the detail's result back updates only the clicked row: the first row stays
        // unpaid while the second shows awaiting review.
        returnResult(orders, detail);
        assertEquals(Arrays.asList("待付款", "待评价"), allTexts(all, R.id.tv_user_exchange_state));
    }

    @Test
    public void afterSaleTakesAReasonAndForAReceivedOrderPhotos() throws IOException {
        logIn(DRIVER_PHONE, PASSWORD);
        ShopSureOrderActivity checkout = start(ShopSureOrderActivity.class, "goods_id", "1", "buy_num", "1",
                "first_specification_value_id", "0", "second_specification_value_id", "0");
        click(checkout, R.id.tv_sso_submit);
        // An order paid entirely in points goes straight to awaiting shipment, which makes a
        // refund available.
        UserOrderDetailActivity detail = follow(checkout, UserOrderDetailActivity.class);  // paid in points: to be shipped
        tap(detail.getWindow().getDecorView(), "申请退款");
        // The refund page is started for a result, so the test starts it from the captured intent
        // and later returns its result code with the saved request code through
        // callOnActivityResult.
        ShadowActivity.IntentForResult apply = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        UserOrderApplyRefundActivity refund = start(apply.intent, UserOrderApplyRefundActivity.class);
        // With no reason typed, submitting is refused.
        click(refund, R.id.tv_uoar_submit);
        assertEquals("请输入退款原因", toast());
        type(refund, R.id.et_uoar_reason, "不想要了");
        click(refund, R.id.tv_uoar_submit);
        assertEquals("售后申请已提交", toast());
        Shadows.shadowOf(detail).callOnActivityResult(apply.requestCode, Shadows.shadowOf(refund).getResultCode(), null);
        assertEquals("退款中", text(detail.getWindow().getDecorView(), R.id.tv_uod_state));
        Map<String, Object> request = ServerState.records(server, "service_requests").get(0);
        assertEquals("不想要了", request.get("application_reason"));
        // Applying for a refund sets the order to state 8, shown on the detail as refunding once
        // the result is delivered.
        assertEquals("8", ServerState.record(server, "mall_orders", "order_id", "2").get("order_state"));

        // a received order needs photos as proof
        detail = start(UserOrderDetailActivity.class, "order_id", "1");
        tap(detail.getWindow().getDecorView(), "确认收货");
        tap(detail.getWindow().getDecorView(), "申请退款");
        refund = follow(detail, UserOrderApplyRefundActivity.class);
        type(refund, R.id.et_uoar_reason, "有破损");
        click(refund, R.id.tv_uoar_submit);
        assertEquals("请上传凭证图片", toast());
        GridView photos = refund.findViewById(R.id.agv_uoar_images);
        // Tapping the first grid cell opens the gallery; both pictures picked are sent, so the
        // stored request has two images.
        photos.performItemClick(null, 0, 0);
        pickFromGallery(refund, picture(), picture());
        click(refund, R.id.tv_uoar_submit);
        assertEquals("售后申请已提交", toast());
        assertEquals(2, ((java.util.List<?>) ServerState.records(server, "service_requests").get(1).get("images")).size());
    }

    @Test
    public void aRefundedOrderAsksForServiceThroughTheInputDialog() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Setting order 1 to state 10 directly puts it in the refunded state without going through
        // the refund flow.
        ServerState.record(server, "mall_orders", "order_id", "1").put("order_state", "10");
        UserOrderDetailActivity detail = start(UserOrderDetailActivity.class, "order_id", "1");
        View root = detail.getWindow().getDecorView();
        assertEquals("已退款", text(root, R.id.tv_uod_state));
        // For a refunded order, after-sale service is requested through an input dialog instead of
        // the refund page. The typed text is stored in the request's logistics_number field, and
        // the order moves to state 9.
        tap(root, "申请售后");
        ((TextView) dialog().findViewById(R.id.dialog_input_et)).setText("换货");
        click(dialog().findViewById(R.id.dialog_input_tv_confirm));
        assertEquals("售后申请已提交", toast());
        assertEquals("售后已完成", text(root, R.id.tv_uod_state));
        assertEquals("9", ServerState.record(server, "mall_orders", "order_id", "1").get("order_state"));
        assertEquals("换货", ServerState.records(server, "service_requests").get(0).get("logistics_number"));
    }
}
