/*
 * Exercises the main screen's start-up work against the fake server's records. It covers location
 * and push registration, the single-login redirect, the updated-protocol and expiring-ID dialogs,
 * the silent update check, and the double-back exit. record finds a server row by field value so
 * tests can seed or read state. shownWith picks a dialog by a view it contains, since one test can
 * show several dialogs.
 */
package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserPerfectInfoActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import server.ServerState;

public class MainActivityTest extends AppTestCase {

    /**
     * Returns the first record of that kind whose field equals value, or null; value must be
     * non-null since equals is called on it.
     */
    private Map<String, Object> record(String kind, String key, String value) {
        for (Map<String, Object> r : ServerState.records(server, kind)) {
            if (value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    /** the shown dialog holding a view with that id */
    private static Dialog shownWith(int id) {
        // Checks isShowing because the shadow's list also holds dialogs shown earlier that may
        // since have been closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startLocatesTheDeviceRegistersForPushAndPosiPicksTheTab() {
        // The device location is set through these properties and cleared in finally, so later
        // tests do not get the same position.
        System.setProperty("ikoyofuel.location.lat", "34.7612");
        System.setProperty("ikoyofuel.location.lng", "113.6901");
        try {
            logIn(DRIVER_PHONE, PASSWORD);
            MainActivity main = start(MainActivity.class);
            assertEquals("34.7612", UserPrefs.getLatitude(main));
            assertEquals("113.6901", UserPrefs.getLongitude(main));
            assertFalse(UserPrefs.getCity(main).isEmpty());
            String clientId = UserPrefs.getClientId(main);
            assertFalse(clientId.isEmpty());
            // The push client id stored on the device must equal the server's last_token for the
            // user, showing that start-up sent it.
            assertEquals(clientId, record("users", "login_name", DRIVER_PHONE).get("last_token"));

            // A new intent with posi 2 switches the running activity to the third tab, whose
            // nickname view then shows the user's nickname.
            Intent back = new Intent(main, MainActivity.class).putExtra("posi", 2);
            main.onNewIntent(back);
            idle();
            assertEquals("小明", ((TextView) main.findViewById(R.id.tv_muc_nick_name)).getText().toString());
        } finally {
            System.clearProperty("ikoyofuel.location.lat");
            System.clearProperty("ikoyofuel.location.lng");
        }
    }

    @Test
    public void loginOnAnotherDeviceSendsThisOneToOnlyOneLoginWhoseButtonReturnsToLogin() {
        logIn(DRIVER_PHONE, PASSWORD);
        start(MainActivity.class);  // this device's push client id reaches the server
        ApiRequests.getVerifyCodeByUserTel(DRIVER_PHONE, "0");
        // A code login from another device id takes over the login, so the next main page start is
        // sent to the single-login page.
        ApiRequests.loginByVerifyCode(DRIVER_PHONE, server.lastSmsCode(DRIVER_PHONE), "another-device");

        MainActivity main = start(MainActivity.class);
        OnlyOneLoginActivity only = follow(main, OnlyOneLoginActivity.class);
        // That redirect also clears the local login state.
        assertFalse(UserPrefs.isLoggedIn(only));
        // the back key leaves for login as the button does
        only.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the back key and the button open login with is_single_sign_in true; after logging
        // in again, login moves on to the main page.
        assertTrue(follow(only, UserLoginActivity.class).getIntent().getBooleanExtra("is_single_sign_in", false));
        click(only, R.id.login_tv);
        UserLoginActivity login = follow(only, UserLoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("is_single_sign_in", false));
        type(login, R.id.et_password_login_account, DRIVER_PHONE);
        type(login, R.id.et_password_login_password, PASSWORD);
        click(login, R.id.tv_do_login);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdatedProtocolIsShownOnceAndItsRightButtonLeaves() {
        // With protocol_seen set to this value for the user, the next start shows the protocol
        // update dialog.
        record("users", "login_name", DRIVER_PHONE).put("protocol_seen", "2024-01-15 00:00:00");
        logIn(DRIVER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        Dialog protocol = shownWith(R.id.rv_back_success_tv);
        assertNotNull(protocol);
        assertEquals("协议更新提示", text(protocol, R.id.tv_type));
        assertTrue(text(protocol, R.id.rv_user_info_back_pwd_tv).contains("《用户服务协议（更新）》"));
        // Clicking this view only closes the dialog; the main page stays open.
        click(protocol.findViewById(R.id.rv_change_activity_style_success_back_rvlt));
        assertFalse(protocol.isShowing());
        assertFalse(main.isFinishing());

        // Clears the shadow's dialog list so lookups see only what the next start shows; that
        // start shows none, so once dismissed the dialog does not return.
        ShadowDialog.reset();
        MainActivity again = start(MainActivity.class);
        assertNull(shownWith(R.id.rv_back_success_tv));

        // Resetting protocol_seen brings the dialog back; its other button finishes only that
        // third main page, not the earlier one.
        record("users", "login_name", DRIVER_PHONE).put("protocol_seen", "2024-01-15 00:00:00");
        MainActivity third = start(MainActivity.class);
        click(shownWith(R.id.rv_back_success_tv).findViewById(R.id.rv_back_success_tv));
        assertTrue(third.isFinishing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anExpiringIdCardIsWarnedOfOnResumeAndLeadsToTheRecord() {
        // An expiry 10 days ahead, written as an ISO date, must appear in the warning's message.
        record("users", "login_name", DRIVER_PHONE).put("id_card_expire", LocalDate.now().plusDays(10).toString());
        MainActivity main = start(MainActivity.class);
        assertNull(dialog());  // logged out: no warning

        logIn(DRIVER_PHONE, PASSWORD);
        main = start(MainActivity.class);
        Dialog warning = shownWith(R.id.hh_tv_dialog_sure);
        assertTrue(text(warning, R.id.hh_tv_dialog_message).contains(LocalDate.now().plusDays(10).toString()));
        // The confirm button carries the completed_data text and opens the info page with mark 3.
        assertEquals(main.getString(R.string.completed_data), text(warning, R.id.hh_tv_dialog_sure));
        click(warning.findViewById(R.id.hh_tv_dialog_sure));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserPerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("mark", -1));
    }

    @Test
    public void theSilentUpdateCheckOffersOnlyANewerVersionOnce() {
        // With the seeded version no dialog appears; raising version_num to 2 on the category 4
        // record makes the next start offer the update.
        start(MainActivity.class);
        assertNull(dialog());

        Map<String, Object> version = record("versions", "category", "4");
        version.put("version_num", "2");
        version.put("version_name", "1.1");
        version.put("update_content", "修复已知问题");
        MainActivity main = start(MainActivity.class);
        Dialog update = dialog();
        assertNotNull(update);
        assertEquals("修复已知问题", text(update, android.R.id.message));
        // After dismissing, regaining window focus runs the check again, but it must not offer the
        // same version a second time.
        update.dismiss();
        ShadowDialog.reset();
        main.onWindowFocusChanged(true);
        idle();
        assertNull(dialog());
    }

    @Test
    public void backTwiceWithinThreeSecondsSendsTheAppToTheBackground() {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the exit tip only; the second, sent at once and so well within
        // three seconds, moves the task back without finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.main_exit_tip), toast());
        assertFalse(Shadows.shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(Shadows.shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
