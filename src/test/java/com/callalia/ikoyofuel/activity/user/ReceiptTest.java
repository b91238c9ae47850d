/*
 * Tests the cashier's receive-code page and the receipt records built from fuel orders paid to
 * that cashier. collected inserts a fuel order straight into the server table. The tests then log
 * in as the cashier and check the totals on the record list and on the date-range filter page.
 * pickDate looks for the wheel pickers in the currently open popup, so it must follow a click that
 * opens the date picker.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class ReceiptTest extends AppTestCase {
    /**
     * Logs in as the payee of the orders that collected() adds.
     */
    private static final String CASHIER_PHONE = "13800000002";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** turns the open date picker's wheels to that day and confirms */
    private void pickDate(int year, int month, int day) {
        // Wheels are gathered depth first, so indexes 0, 1 and 2 are year, month and day in layout
        // order.
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(popup().getContentView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        tap(popup().getContentView(), "OK");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        }
        // The loop does not descend into a NumberPicker, so only the pickers themselves are
        // collected, not their inner views.
        for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** a collection at the cashier's station on that day */
    private void collected(String day, String amount) {
        Map<String, Object> order = new java.util.HashMap<>();
        // The order number joins the day without dashes and the amount, so collections that differ
        // in day or amount get distinct numbers.
        order.put("order_sn", "FO" + day.replace("-", "") + amount);
        order.put("user_id", "1");
        order.put("payee_user_id", "2");
        // The payee and add_time place the order on the cashier's records for that day; unit price
        // and state are fixed.
        order.put("order_amount", amount);
        order.put("unit_price", "7.50");
        order.put("state", "1");
        order.put("add_time", day + " 10:00:00");
        ServerState.records(server, "fuel_orders").add(order);
    }

    @Test
    public void theCashiersReceiveCodeLeadsToTheRecordsWithTheirTotal() {
        collected("2024-05-01", "100.00");
        logIn(CASHIER_PHONE, PASSWORD);
        UserReceiptQrCodeActivity code = start(UserReceiptQrCodeActivity.class, "mark", "1");
        View page = code.getWindow().getDecorView();
        assertEquals("收款码", text(page, R.id.hh_tv_title));
        assertEquals("油站收银", text(page, R.id.tv_aurqc_name));
        // saved into the public Pictures folder and handed to the media scanner
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(code, R.id.tv_aurqc_save);
        // The saved path is the toast text after its full-width colon; the file must sit in the
        // app's folder under public Pictures and must not be empty.
        File saved = new File(toast().substring(toast().indexOf('：') + 1));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AcmeApp"), saved.getParentFile());
        assertTrue(saved.length() > 0);
        click(code, R.id.ll_aurqc_record);
        UserReceiptRecordListActivity records = follow(code, UserReceiptRecordListActivity.class);
        // The record list totals every collection for this cashier, so the single 100.00 order
        // gives a total of 100.00.
        assertTrue(allTexts(records.getWindow().getDecorView()).contains("总收款：100.00元"));
        // The title's right button opens the filter page.
        click(records, R.id.hh_ll_title_right);
        follow(records, UserReceiptRecordListFilterActivity.class);
    }

    @Test
    public void theDateFilterTotalsARangeAndRefusesAFutureOrReversedOne() {
        collected("2024-05-01", "100.00");
        collected("2024-06-10", "50.00");
        logIn(CASHIER_PHONE, PASSWORD);
        UserReceiptRecordListFilterActivity filter = start(UserReceiptRecordListFilterActivity.class);
        View page = filter.getWindow().getDecorView();

        click(filter, R.id.tv_urrlf_start_date);
        // A start date in next year is refused as being in the future.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        assertEquals("请选择正确的时间范围", toast());
        click(filter, R.id.tv_urrlf_start_date);
        pickDate(2024, 5, 1);
        click(filter, R.id.tv_urrlf_end_date);
        // An end date before the start is refused, and the start already chosen stays set.
        pickDate(2024, 4, 30);
        assertEquals("请选择正确的时间范围", toast());
        click(filter, R.id.tv_urrlf_end_date);
        pickDate(2024, 5, 31);
        assertEquals("2024-05-01", text(page, R.id.tv_urrlf_start_date));
        assertEquals("2024-05-31", text(page, R.id.tv_urrlf_end_date));

        // Searching totals only the collections inside the range: of the 100.00 and 50.00 orders
        // only the first falls in it.
        click(filter, R.id.tv_in_urr_search_filter);
        assertEquals("合计：100.00元", text(page, R.id.tv_urrlf_total));
        List<String> shown = allTexts(filter.findViewById(R.id.lv_urrlf_record));
        assertTrue(shown.toString(), shown.contains("100.00") && !shown.contains("50.00"));

        // a range with nothing collected empties the list
        click(filter, R.id.tv_urrlf_end_date);
        pickDate(2024, 7, 31);
        click(filter, R.id.tv_urrlf_start_date);
        pickDate(2024, 7, 1);
        click(filter, R.id.tv_in_urr_search_filter);
        assertFalse(allTexts(filter.findViewById(R.id.lv_urrlf_record)).contains("100.00"));
    }
}
