/*
 * Tests the points mall, ShopsActivity, both when opened from the home screen's icon and when
 * started directly with nobody logged in. With the driver logged in, the test checks the points
 * figure, the goods grid, the points history, the goods the driver can exchange, and the intent
 * each header link starts. Without a login, the same links start the login page instead. next
 * reads and removes the next started intent from the mall's shadow, so each call matches exactly
 * one preceding tap.
 */
package com.callalia.ikoyofuel.second.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.shops.GoodsListActivity;
import com.callalia.ikoyofuel.activity.shops.IntegralDetailsActivity;
import com.callalia.ikoyofuel.activity.shops.UserOrderManagerActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

public class ShopsActivityTest extends AppTestCase {

    private Intent next(ShopsActivity mall) {
        return Shadows.shadowOf(mall).getNextStartedActivity();
    }

    @Test
    public void theHomeIconOpensTheMallWithPointsGoodsAndItsPages() {
        logIn(DRIVER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // The mall entry is picked by its label text inside fmp_ag_icon, not by an id.
        tap(main.findViewById(R.id.fmp_ag_icon), "积分商城");
        ShopsActivity mall = follow(main, ShopsActivity.class);
        // tv_shops_notice holds the points figure: 5000 here, and 0 in the guest test below.
        assertEquals("5000", ((TextView) mall.findViewById(R.id.tv_shops_notice)).getText().toString());
        assertEquals(Arrays.asList("汽车玻璃水", "家用抽纸（12包）", "车载手机支架", "不锈钢保温杯", "车载吸尘器"),
                allTexts(mall.findViewById(R.id.gv_shops), R.id.textView_shops_name));

        click(mall, R.id.tv_shops_my_integral);
        IntegralDetailsActivity points = follow(mall, IntegralDetailsActivity.class);
        // The history rows carry signed amounts, -800 then +5800, which add up to the 5000 shown
        // above.
        assertEquals(Arrays.asList("-800", "+5800"), allTexts(points.getWindow().getDecorView(), R.id.textView_integral_item_fees));

        click(mall, R.id.tv_shops_my_exchange);
        GoodsListActivity mine = follow(mall, GoodsListActivity.class);
        // what the points and stock allow: not the 6000-point cleaner
        assertEquals(Arrays.asList("车载手机支架", "汽车玻璃水", "不锈钢保温杯", "家用抽纸（12包）"),
                allTexts(mine.findViewById(R.id.lv_push_msg), R.id.textView_shops_name));

        click(mall, R.id.tv_shops_help_center);
        // The help link is checked only by its helper_id extra, "4", not by the page class.
        assertEquals("4", next(mall).getStringExtra("helper_id"));
        tap(mall.getWindow().getDecorView(), "我的订单");
        assertEquals(UserOrderManagerActivity.class.getName(), next(mall).getComponent().getClassName());
        click(mall, R.id.hh_tv_title_right_icon);
        // The title's right icon passes from as the int 3; getIntExtra would return 0 if the extra
        // were missing.
        assertEquals(3, next(mall).getIntExtra("from", 0));
    }

    @Test
    public void pointsExchangesAndOrdersNeedLogin() {
        // There is no logIn here, so the mall opens for a guest.
        ShopsActivity mall = start(ShopsActivity.class);
        assertEquals("0", ((TextView) mall.findViewById(R.id.tv_shops_notice)).getText().toString());
        click(mall, R.id.tv_shops_my_integral);
        // Each guarded link starts UserLoginActivity in place of its own page.
        assertEquals(UserLoginActivity.class.getName(), next(mall).getComponent().getClassName());
        click(mall, R.id.tv_shops_my_exchange);
        assertEquals(UserLoginActivity.class.getName(), next(mall).getComponent().getClassName());
        tap(mall.getWindow().getDecorView(), "我的订单");
        assertEquals(UserLoginActivity.class.getName(), next(mall).getComponent().getClassName());
    }
}
