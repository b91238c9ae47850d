/*
 * Covers the login screen's modes (password login, SMS-code login and registration) plus
 * new-device verification, password reset and logout, all against the server. Input checks are
 * driven in order: each wrong entry gets its own toast before the next field is fixed. Results are
 * read from three places: toasts and finishing state on screen, UserPrefs on the device, and the
 * server's users records through user. The "clientid" preference identifies the device, and
 * changing it between logins sends a password login on to SMS verification.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.util.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import server.ServerState;

public class UserLoginTest extends AppTestCase {

    /**
     * Reads a TextView's current text as a String, looked up by id on the given page.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Scans the server's users records for a matching login_name. It returns null when no user has
     * that phone, which lets a test prove that a refused registration created nobody.
     */
    private Map<String, Object> user(String phone) {
        for (Map<String, Object> u : ServerState.records(server, "users")) {
            if (phone.equals(u.get("login_name"))) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void passwordLoginFromTheUserCentreTabChecksItsInputAndRemembersTheLogin() {
        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.hh_rg_tab);
        // The third tab is the user centre; tapping it while logged out opens the login screen.
        click(tabs.getChildAt(2));
        UserLoginActivity login = follow(main, UserLoginActivity.class);

        // Refusals come in order: an empty phone, a ten-digit phone, a five-character password,
        // then a well-formed but wrong password.
        click(login, R.id.tv_do_login);
        assertEquals(login.getString(R.string.phone_login_input_phone), toast());
        type(login, R.id.et_password_login_account, "1380000000");
        click(login, R.id.tv_do_login);
        assertEquals(login.getString(R.string.user_phone_number_err), toast());
        type(login, R.id.et_password_login_account, DRIVER_PHONE);
        type(login, R.id.et_password_login_password, "12345");
        click(login, R.id.tv_do_login);
        // pass12345 passes the format check that refused 12345, so the server's wrong-password
        // reply is what shows.
        assertEquals(login.getString(R.string.wrong_password_type), toast());
        type(login, R.id.et_password_login_password, "pass12345");
        click(login, R.id.tv_do_login);
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.et_password_login_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(true);
        // With remember ticked, the successful login stores phone and password, which appear
        // filled in when the screen opens again.
        click(login, R.id.tv_do_login);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // The driver's user id is "1".
        assertEquals("1", UserPrefs.getUserId(login));

        // Tapping the tab again now shows the logged-in user centre with the driver's nickname
        // instead of opening the login screen.
        click(tabs.getChildAt(2));
        assertEquals("小明", text(main, R.id.tv_muc_nick_name));

        UserLoginActivity again = start(UserLoginActivity.class);
        assertEquals(DRIVER_PHONE, text(again, R.id.et_password_login_account));
        assertEquals(PASSWORD, text(again, R.id.et_password_login_password));
    }

    @Test
    public void registerWithTheTextedCodeThenLogInToVerification() {
        String phone = "13900000009";
        UserLoginActivity login = start(UserLoginActivity.class);
        // The protocol line ends with the agreement link text.
        assertTrue(text(login, R.id.tv_user_login_protocol).endsWith("《注册协议》"));
        // rb_to_account_login switches to the registration form, whose layout is ll_account_login.
        click(login, R.id.rb_to_account_login);
        assertTrue(login.findViewById(R.id.ll_account_login).isShown());
        type(login, R.id.et_register_phone, phone);
        click(login, R.id.tv_send_register_code);
        assertEquals("验证码已发送", toast());
        type(login, R.id.et_register_code, server.lastSmsCode(phone));
        type(login, R.id.et_register_password, "abc123");
        type(login, R.id.et_register_referral_code, "R100001");
        // Registration is refused until the agreement box is ticked, and no user record is
        // created.
        click(login, R.id.tv_do_register);
        assertEquals(login.getString(R.string.account_login_read_user_agreement), toast());
        assertNull(user(phone));

        ((CheckBox) login.findViewById(R.id.cb_check_user_agreement)).setChecked(true);
        click(login, R.id.tv_do_register);
        assertEquals("注册成功", toast());
        // Referral code R100001 records user "1" as the new user's referrer.
        assertEquals("1", user(phone).get("referrer_id"));
        // A successful registration switches to password login with the new phone filled in.
        assertTrue(login.findViewById(R.id.ll_password_login).isShown());
        assertEquals(phone, text(login, R.id.et_password_login_account));

        // Login is clicked with nothing retyped. The new user is stored with audit_state "0" and
        // sent on to UserPerfectInfoActivity with mark 0.
        click(login, R.id.tv_do_login);
        assertEquals("0", UserPrefs.getValue(login, "audit_state"));
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(UserPerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("mark", -1));
    }

    @Test
    public void smsCodeLogin() {
        UserLoginActivity login = start(UserLoginActivity.class);
        // tv_account_login switches to SMS-code login.
        click(login, R.id.tv_account_login);
        assertTrue(login.findViewById(R.id.ll_phone_login_code).isShown());
        type(login, R.id.et_phone_password_login_phone_number, DRIVER_PHONE);
        click(login, R.id.tv_phone_login_code);
        // The send button is disabled while its countdown runs.
        assertFalse(login.findViewById(R.id.tv_phone_login_code).isEnabled());  // counting down
        String code = server.lastSmsCode(DRIVER_PHONE);
        // This builds a surely-wrong code: the real one plus one, wrapped to six digits. For
        // example, 123456 becomes 123457 and 999999 becomes 000000.
        type(login, R.id.et_phone_password_login_password, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(login, R.id.tv_do_login);
        assertEquals("验证码错误", toast());

        type(login, R.id.et_phone_password_login_password, code);
        click(login, R.id.tv_do_login);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals("1", UserPrefs.getUserId(login));
    }

    @Test
    public void passwordLoginOnANewDeviceGoesOnBySmsCode() {
        // The first login is made with clientid device-a, so the server knows device-a for this
        // user.
        UserPrefs.putValue(RuntimeEnvironment.getApplication(), "clientid", "device-a");
        logIn(DRIVER_PHONE, PASSWORD);
        // The stored login is cleared and a different clientid is set, so the next password login
        // comes from a device the server has not seen.
        UserPrefs.clearUserInfo(RuntimeEnvironment.getApplication());
        UserPrefs.putValue(RuntimeEnvironment.getApplication(), "clientid", "device-b");

        UserLoginActivity login = logIn(DRIVER_PHONE, PASSWORD);
        // The password alone does not log in from the new device: the user id stays "0" and the
        // verify screen opens with the phone filled in.
        assertEquals("0", UserPrefs.getUserId(login));
        UserLoginVerifyCodeActivity verify = follow(login, UserLoginVerifyCodeActivity.class);
        assertEquals(DRIVER_PHONE, text(verify, R.id.et_verify_code_phone_number));
        // Resending makes the server record a fresh code, which is then read and typed.
        click(verify, R.id.tv_resend_verify_code);
        type(verify, R.id.et_verify_code, server.lastSmsCode(DRIVER_PHONE));
        click(verify, R.id.tv_do_submit);
        assertEquals("登录成功", toast());
        assertTrue(verify.isFinishing());
        // Both the verify and login screens finish, and the server stores device-b as the user's
        // last_token.
        assertTrue(login.isFinishing());
        assertEquals("1", UserPrefs.getUserId(verify));
        assertEquals("device-b", user(DRIVER_PHONE).get("last_token"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        UserLoginActivity login = start(UserLoginActivity.class);
        click(login, R.id.tv_forget_password);
        UserForgetPwdActivity reset = follow(login, UserForgetPwdActivity.class);
        type(reset, R.id.edt_uft_phone, DRIVER_PHONE);
        click(reset, R.id.tv_uft_send_code);
        type(reset, R.id.edt_uft_code, server.lastSmsCode(DRIVER_PHONE));
        type(reset, R.id.edt_uft_password, "newpass1");
        // The confirmation differs from the new password, so the reset is refused.
        type(reset, R.id.edt_uft_confirm_password, "newpass");
        click(reset, R.id.tv_uft_submit);
        assertEquals(reset.getString(R.string.user_the_tw_pwd_different), toast());
        type(reset, R.id.edt_uft_confirm_password, "newpass1");
        click(reset, R.id.tv_uft_submit);
        assertEquals("密码已重置", toast());
        assertTrue(reset.isFinishing());

        // The old password now fails and only newpass1 logs in.
        logIn(DRIVER_PHONE, PASSWORD);
        assertEquals("密码错误", toast());
        assertTrue(logIn(DRIVER_PHONE, "newpass1").isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndRestartsMain() {
        logIn(DRIVER_PHONE, PASSWORD);
        UserSettingActivity settings = start(UserSettingActivity.class);
        // Logout asks for confirmation. Afterwards UserPrefs reports no login and MainActivity
        // restarts with FLAG_ACTIVITY_CLEAR_TASK, leaving no older screen in the task.
        click(settings, R.id.tv_us_logout);
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertFalse(UserPrefs.isLoggedIn(settings));
        assertTrue(settings.isFinishing());
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
