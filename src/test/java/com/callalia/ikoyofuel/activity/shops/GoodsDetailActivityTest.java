/*
 * Covers the goods detail page in the shop. It checks the parameter popup, and a spec popup where
 * each specification group must be chosen and out-of-stock combinations are refused. It checks
 * that confirming opens the order page with the chosen value ids and quantity, that exchanging
 * needs a login, and that it needs enough points for the chosen value.
 */
package com.callalia.ikoyofuel.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

public class GoodsDetailActivityTest extends AppTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void parametersThenSpecAndQuantityOpenTheOrderPage() {
        logIn(DRIVER_PHONE, PASSWORD);
        GoodsDetailActivity page = start(GoodsDetailActivity.class, "goods_id", "3");
        assertEquals("不锈钢保温杯", text(page.getWindow().getDecorView(), R.id.tv_agd_name));

        click(page, R.id.tv_agd_para_button);
        // The parameter popup lists names and values as alternating texts.
        assertEquals(Arrays.asList("材质", "304不锈钢"), allTexts(popup().getContentView().findViewById(R.id.lv_psgp_para)));
        click(popup().getContentView().findViewById(R.id.tv_psgp_finish));

        click(page, R.id.tv_agd_exchange_button);
        View spec = popup().getContentView();
        // After both values are picked, the price and stock shown are those of that combination.
        tap(spec, "黑色");
        tap(spec, "500ml");
        assertEquals("1200积分+12.00元", text(spec, R.id.tv_goods_price));
        assertEquals("库存5件", text(spec, R.id.tv_goods_stock));
        // Plus raises the quantity from 1 to 2, which is sent as buy_num "2".
        click(spec.findViewById(R.id.tv_plus));
        click(spec.findViewById(R.id.tv_confirm));

        Intent order = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ShopSureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("goods_id"));
        assertEquals("2", order.getStringExtra("buy_num"));
        // The two specification value ids are sent separately, one for each group, in group order.
        assertEquals("201", order.getStringExtra("first_specification_value_id"));
        assertEquals("302", order.getStringExtra("second_specification_value_id"));
    }

    @Test
    public void specPopupAsksForEachGroupAndRefusesWhatIsOutOfStock() {
        logIn(DRIVER_PHONE, PASSWORD);
        GoodsDetailActivity page = start(GoodsDetailActivity.class, "goods_id", "3");
        click(page, R.id.tv_agd_exchange_button);
        View spec = popup().getContentView();
        // Confirm names the first group still missing: colour first, then capacity.
        click(spec.findViewById(R.id.tv_confirm));
        assertEquals("请选择颜色", toast());
        tap(spec, "白色");
        click(spec.findViewById(R.id.tv_confirm));
        assertEquals("请选择容量", toast());
        tap(spec, "350ml");
        // Tapping an out-of-stock capacity is refused. The description keeps white and shows the
        // capacity group name in place of a value.
        assertEquals("该规格库存不足", toast());
        assertEquals("已选：白色：容量", text(spec, R.id.tv_spec_desc));
        tap(spec, "500ml");
        assertEquals("库存8件", text(spec, R.id.tv_goods_stock));

        // one group: the stock of each value is found
        GoodsDetailActivity single = start(GoodsDetailActivity.class, "goods_id", "2");
        click(single, R.id.tv_agd_exchange_button);
        tap(popup().getContentView(), "冬季防冻型");
        assertEquals("库存20件", text(popup().getContentView(), R.id.tv_goods_stock));
        assertEquals("400积分", text(popup().getContentView(), R.id.tv_goods_price));
    }

    @Test
    public void exchangeNeedsLoginAndEnoughPoints() {
        // Without a login the exchange button opens the login page instead of the popup.
        GoodsDetailActivity page = start(GoodsDetailActivity.class, "goods_id", "2");
        click(page, R.id.tv_agd_exchange_button);
        assertNull(popup());
        follow(page, UserLoginActivity.class);

        logIn("13800000003", PASSWORD);  // 300 points
        page = start(GoodsDetailActivity.class, "goods_id", "2");
        click(page, R.id.tv_agd_exchange_button);
        tap(popup().getContentView(), "冬季防冻型");
        click(popup().getContentView().findViewById(R.id.tv_confirm));
        // The 400-point value is refused for a user with 300 points, and no page starts.
        assertEquals("积分不足", toast());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        // Choosing the other value in the same popup lets confirm open the order page.
        tap(popup().getContentView(), "夏季型");
        click(popup().getContentView().findViewById(R.id.tv_confirm));
        assertEquals(ShopSureOrderActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
