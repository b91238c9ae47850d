/*
 * Tests how pushed pass-through messages are handled. push builds a JSON payload from type, id,
 * title and content, delivers it through PushManager, and returns whatever was printed meanwhile,
 * which is where the spoken text appears. The type chooses the outcome: 20 notifies, speaks, and
 * opens a message (or, for the cashier, the receipt records); -1 logs the user out; 21 reaches an
 * open payment code page as a dialog; 1 and 2 set the audit state; 4, 9 and 30 notify with their
 * own targets. notification returns the newest posted notification, and tapTarget returns the
 * intent saved in its PendingIntent.
 */
package com.callalia.ikoyofuel.utils.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.PaymentCodeActivity;
import com.callalia.ikoyofuel.activity.OnlyOneLoginActivity;
import com.callalia.ikoyofuel.activity.shops.IntegralDetailsActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserReceiptRecordListActivity;
import com.callalia.ikoyofuel.activity.user.UserSystemMsgDetailActivity;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class PushTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** a pass-through message as the push service hands it over; prints what the speaker says */
    private String push(String type, String id, String title, String content) {
        // System.out is swapped for a buffer only around delivery and idle(), and it is restored
        // in finally even if delivery throws, so output from later steps is not captured.
        PrintStream out = System.out;
        ByteArrayOutputStream spoken = new ByteArrayOutputStream();
        // Autoflush set to true writes each println into the buffer at once.
        System.setOut(new PrintStream(spoken, true));
        try {
            PushManager.getInstance().deliverPayload(app, "{\"result\":{\"type\":\"" + type + "\",\"id\":\"" + id
                    + "\",\"title\":\"" + title + "\",\"content\":\"" + content + "\"}}");
            idle();
        } finally {
            System.setOut(out);
        }
        return spoken.toString();
    }

    private Notification notification() {
        List<Notification> all = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last posted notification is the newest one; null means nothing was posted, which
        // several tests assert.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private Intent tapTarget() {
        // This needs a posted notification that has a content intent; type 9 has none, so its test
        // reads contentIntent directly.
        return Shadows.shadowOf(notification().contentIntent).getSavedIntent();
    }

    @Test
    public void receiptIsNotifiedAndReadAloudAndOpensTheMessageOrTheCashiersRecords() {
        logIn(DRIVER_PHONE, PASSWORD);
        String spoken = push("20", "7", "收款通知", "收款100元");
        // The captured output doubles as the failure message, so a miss shows what was actually
        // spoken.
        assertTrue(spoken, spoken.contains("[speech] 收款100元"));
        assertEquals("收款100元", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(UserSystemMsgDetailActivity.class.getName(), tapTarget().getComponent().getClassName());
        // system_id carries the push id, which is 7 here.
        assertEquals("7", tapTarget().getStringExtra("system_id"));
        push("20", "9", "收款通知", "收款30元");  // the newest notification opens its own message
        assertEquals("9", tapTarget().getStringExtra("system_id"));

        logIn("13800000002", PASSWORD);  // a cashier
        push("20", "8", "收款通知", "收款50元");
        assertEquals(UserReceiptRecordListActivity.class.getName(), tapTarget().getComponent().getClassName());
    }

    @Test
    public void forcedLogoutOpensOnlyOneLoginAndClearsTheUser() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Type -1 posts no notification and starts OnlyOneLoginActivity from the application
        // context.
        push("-1", "", "", "");
        assertNull(notification());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlyOneLoginActivity.class.getName(), next.getComponent().getClassName());
        OnlyOneLoginActivity only = start(next, OnlyOneLoginActivity.class);
        // Once the user is cleared, the stored user id reads "0".
        assertEquals("0", UserPrefs.getUserId(app));
        // BACK leads to login too
        only.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(only.isFinishing());
        follow(only, UserLoginActivity.class);
    }

    @Test
    public void paymentNoticeReachesTheOpenPaymentCodePage() {
        logIn(DRIVER_PHONE, PASSWORD);
        PaymentCodeActivity page = start(PaymentCodeActivity.class);
        // While PaymentCodeActivity is open, type 21 shows its content in a dialog instead of a
        // notification, and confirming the dialog finishes the page.
        push("21", "", "", "付款成功100元");
        assertEquals("付款成功100元", ((TextView) dialog().findViewById(R.id.hh_tv_dialog_message)).getText().toString());
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertTrue(page.isFinishing());
        assertNull(notification());
    }

    @Test
    public void verificationResultSetsTheAuditStateAndOpensTheMessage() {
        logIn("13800000003", PASSWORD);
        // Starting from "1" makes each change visible: type 1 sets the state to "2", and type 2
        // sets it to "3".
        UserPrefs.putValue(app, "audit_state", "1");
        push("1", "3", "认证通过", "您的实名认证已通过");
        assertEquals("2", UserPrefs.getValue(app, "audit_state"));
        assertEquals("3", tapTarget().getStringExtra("system_id"));
        push("2", "4", "认证未通过", "您的实名认证未通过");
        assertEquals("3", UserPrefs.getValue(app, "audit_state"));
        assertEquals(UserSystemMsgDetailActivity.class.getName(), tapTarget().getComponent().getClassName());
    }

    @Test
    public void otherTypesNotifyWithTheirTargets() {
        logIn(DRIVER_PHONE, PASSWORD);
        push("4", "", "积分变动", "获得积分10");
        // Type 4 opens the points history.
        assertEquals(IntegralDetailsActivity.class.getName(), tapTarget().getComponent().getClassName());
        push("9", "", "活动", "新活动上线");
        assertEquals("新活动上线", notification().extras.getString(Notification.EXTRA_TEXT));
        assertNull(notification().contentIntent);
        // Type 30 opens a message by system_id, as type 20 does for the driver.
        push("30", "12", "系统消息", "系统维护通知");
        assertEquals("12", tapTarget().getStringExtra("system_id"));
    }
}
