/*
 * Checks the trade record screens: fuel orders reached from the home icon, and account logs
 * filtered by month through a popup picker. pickMonth drives the popup by child positions in its
 * content view: the button row is child 0 and the wheels are child 1. The month test compares
 * against the current calendar month and against May and April 2024, the months the asserted
 * records fall in or out of.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;

public class UserTradeRecordActivityTest extends WalletTestCase {

    @Test
    public void fuelOrdersFromTheHomeIcon() {
        // a fuel order paid from the balance at station 1: 75.00 of 92# petrol at 7.50
        assertEquals(100, JsonUtils.getCode(ApiRequests.addFillingStationOrder("123456", "3", "0", "0.00", "75.00", "11", "1", "1", "")));
        MainActivity main = mainTab(DRIVER_PHONE, "首页");
        tap(main, "交易记录");
        UserTradeRecordActivity records = follow(main, UserTradeRecordActivity.class);
        // The record menu reached from home offers fuel orders but no recharge entry.
        assertFalse(shows(records, "充值记录"));
        tap(records, "加油记录");
        UserTradeRecordFillingActivity orders = follow(records, UserTradeRecordFillingActivity.class);
        assertTrue(shows(orders, "金水路加油站"));
        assertTrue(shows(orders, "92#汽油 10.00升"));
    }

    @Test
    public void accountLogsByMonthAndAFutureMonthRefused() {
        logIn(DRIVER_PHONE, PASSWORD);
        // mark "1" opens the account log, whose title starts at the current month.
        UserTradeRecordRechargeActivity logs = start(UserTradeRecordRechargeActivity.class, "mark", "1");
        TextView title = logs.findViewById(R.id.hh_tv_title);
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), title.getText().toString());
        // The current month holds none of these credits, so +1000.00 is absent.
        assertFalse(shows(logs, "+1000.00"));

        pickMonth(title, 2024, 5);
        assertEquals("2024年05月", title.getText().toString());
        // May 2024 holds both the 1000.00 and the 500.00 credit.
        assertTrue(shows(logs, "+1000.00"));
        assertTrue(shows(logs, "+500.00"));
        pickMonth(title, 2024, 4);
        assertFalse(shows(logs, "+1000.00"));

        // Next month from now is refused, and the title keeps the last accepted month, April 2024.
        now.add(Calendar.MONTH, 1);
        pickMonth(title, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals("不能选择未来的月份", toast());
        assertEquals("2024年04月", title.getText().toString());
    }

    /** opens the month picker from the title, turns it to that month and confirms */
    private void pickMonth(TextView title, int year, int month) {
        click(title);
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Child 1 of the content holds the wheels: year first, then month.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        View buttons = ((ViewGroup) picker.getContentView()).getChildAt(0);
        // Child 2 of the button row confirms the choice.
        click(((ViewGroup) buttons).getChildAt(2));
    }
}
