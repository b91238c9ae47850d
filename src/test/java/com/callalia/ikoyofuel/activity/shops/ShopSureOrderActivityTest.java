/*
 * Tests the order confirmation page for mall goods, which exchanges points for goods. The first
 * test checks the default address and the chosen specification on screen, submits, and then checks
 * both the opened order detail and the server tables for points, stock, the memo and the points
 * ledger. The second covers a user with no address: submitting is refused until an address is
 * picked from the address list and returned to this page as an activity result.
 */
package com.callalia.ikoyofuel.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserAddressListActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class ShopSureOrderActivityTest extends AppTestCase {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeForPointsOnlyTakesPointsAndStockAndOpensTheOrder() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Two of goods 2, with first specification value 101 and no second specification (0), cost
        // 600 points, 300 each.
        ShopSureOrderActivity page = start(ShopSureOrderActivity.class, "goods_id", "2", "buy_num", "2",
                "first_specification_value_id", "101", "second_specification_value_id", "0");
        assertEquals("收货人：王小明", text(page, R.id.tv_sso_consignee));
        assertEquals("型号:夏季型", text(page, R.id.tv_sso_goods_first_spec));
        assertEquals("实付：600积分", text(page, R.id.tv_sso_pay_amount));
        type(page, R.id.et_sso_remark, "工作日送");

        click(page, R.id.tv_sso_submit);
        assertEquals("下单成功", toast());
        UserOrderDetailActivity detail = follow(page, UserOrderDetailActivity.class);
        assertEquals("待发货", text(detail, R.id.tv_uod_state));
        assertEquals("×2", text(detail, R.id.tv_uod_num));

        // The driver's points fall by the 600 paid to 4400, and the first stock entry of goods 2
        // falls by the 2 bought.
        assertEquals("4400", ServerState.record(server, "users", "user_id", "1").get("user_points"));
        @SuppressWarnings("unchecked")
        Map<String, Object> summer = ((List<Map<String, Object>>) ServerState.record(server, "goods", "goods_id", "2").get("stock_price_list")).get(0);
        assertEquals("98", summer.get("goods_stock"));
        Map<String, Object> order = ServerState.record(server, "mall_orders", "order_id", detail.getIntent().getStringExtra("order_id"));
        assertEquals("工作日送", order.get("memo"));
        // The ledger entry at index 2 records the spend as a negative change of the same 600.
        assertEquals("-600", ServerState.records(server, "point_records").get(2).get("account_change_fees"));
    }

    @Test
    public void anAddressIsRequiredAndThePickedOneIsUsed() {
        logIn("13800000003", PASSWORD);  // no address yet
        ShopSureOrderActivity page = start(ShopSureOrderActivity.class, "goods_id", "1", "buy_num", "1",
                "first_specification_value_id", "0", "second_specification_value_id", "0");
        click(page, R.id.tv_sso_submit);
        assertEquals("请选择收货地址", toast());
        // The refusal happens before any navigation, so no activity has been started.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        // Adds an address for user 3 straight into the server table so the list has one to pick;
        // its province, city and district ids become the place names in the detail text checked
        // below.
        ServerState.records(server, "addresses").add(new HashMap<>(Map.of("id", "2", "user_id", "3", "consignee", "赵老三",
                "telphone", "13800000003", "address", "人民路1号", "is_default", "0", "province_id", "410000",
                "city_id", "410100", "district_id", "410102")));
        click(page, R.id.tv_sso_add_address);
        UserAddressListActivity addresses = follow(page, UserAddressListActivity.class);
        tap(addresses.getWindow().getDecorView(), "收货人：赵老三");
        // Hands the picked address back to the checkout page as the result of the address list.
        returnResult(page, addresses);
        assertEquals("收货地址：河南省郑州市中原区人民路1号", text(page, R.id.tv_sso_address_detail));

        click(page, R.id.tv_sso_submit);
        assertEquals("积分不足", toast());  // 800 points, the user has 300
    }
}
