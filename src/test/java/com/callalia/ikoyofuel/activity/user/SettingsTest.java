/*
 * Exercises the user settings screens against the server that the test case exposes as `server`.
 * Each test logs a user in through openSettings, then opens UserSettingActivity or a screen
 * reached from it. It types into fields and clicks, then checks three things: the toast shown,
 * whether the screen finished, and server-side state read back through ApiRequests. The
 * login-password test feeds a wrong old password and then a mismatched confirmation before the
 * accepted change. It proves the change by logging in with both the old and the new password. The
 * pay-password tests type the SMS code that the server recorded for the phone, and then read the
 * account's is_bind flag.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.user.UserInfoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingsTest extends AppTestCase {
    /**
     * The pay-password tests read user id "5" to see this phone's is_bind flag: "0" before a pay
     * password is set, "1" after.
     */
    private static final String NEW_USER_PHONE = "13800000005";

    /**
     * Login comes first so that the started screen acts for that phone's account; the started
     * activity is returned for clicks and lookups.
     */
    private UserSettingActivity openSettings(String phone) {
        logIn(phone, PASSWORD);
        return start(UserSettingActivity.class);
    }

    @Test
    public void loginPasswordIsChangedAfterTheOldOneIsChecked() {
        UserSettingActivity settings = openSettings(DRIVER_PHONE);
        click(settings, R.id.tv_us_login_pwd);
        // follow picks up the activity that the previous click launched from settings, so the
        // click must come before it.
        UserEditLoginPwdActivity edit = follow(settings, UserEditLoginPwdActivity.class);
        type(edit, R.id.et_uelp_old_psd, "pass9999");
        type(edit, R.id.et_uelp_new_psd, "newpass99");
        type(edit, R.id.et_uelp_confirm_psd, "newpass99");
        click(edit, R.id.tv_uelp_confirm);
        // The old password is checked first: with matching new entries but a wrong old one, the
        // change is refused and the screen stays open.
        assertEquals("原密码错误", toast());

        // Only the old password and the confirmation are retyped; the new-password field still
        // holds newpass99, so the next refusal is the mismatch.
        type(edit, R.id.et_uelp_old_psd, PASSWORD);
        type(edit, R.id.et_uelp_confirm_psd, "newpass98");
        click(edit, R.id.tv_uelp_confirm);
        assertEquals("两次输入的新密码不一致", toast());

        // All three fields now agree, so the change goes through and the edit screen finishes.
        type(edit, R.id.et_uelp_confirm_psd, "newpass99");
        click(edit, R.id.tv_uelp_confirm);
        assertEquals("密码修改成功", toast());
        assertTrue(edit.isFinishing());

        // A login screen that does not finish means a refused login: the old password now fails
        // and only newpass99 is accepted.
        assertFalse(logIn(DRIVER_PHONE, PASSWORD).isFinishing());
        assertEquals("密码错误", toast());
        assertTrue(logIn(DRIVER_PHONE, "newpass99").isFinishing());
    }

    @Test
    public void cacheSizeIsShownAndTheCacheCleared() throws IOException {
        // The write-storage permission is granted before the settings screen opens, because that
        // screen measures the cache when it starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 3 KB goes into the external cache here and 1 KB into the external files dir below, which
        // gives the 4 KB expected on screen.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "image.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        // the app's own files lie beside its cache, as on a phone
        File kept = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[1024]);
        }
        UserSettingActivity settings = openSettings(DRIVER_PHONE);
        TextView size = settings.findViewById(R.id.tv_us_cache_size);
        // 3 * 1024 + 1024 = 4096 bytes, shown as 4.00KB, so the size counts both directories.
        assertEquals("4.00KB", size.getText().toString());

        click(settings, R.id.ll_us_cache);
        // Once cleared, the label reads "0 KB" (with a space, unlike the two-decimal form), and
        // the files in both directories are gone.
        assertEquals("0 KB", size.getText().toString());
        assertFalse(cached.exists() || kept.exists());
    }

    @Test
    public void payPasswordIsSetWithTheCodeSentToTheBoundPhone() {
        UserSettingActivity settings = openSettings(NEW_USER_PHONE);
        click(settings, R.id.tv_us_pay_pwd);
        UserSettingPayPwdActivity edit = follow(settings, UserSettingPayPwdActivity.class);
        click(edit, R.id.tv_usesp_send_code);
        // The code is the one the server recorded for this phone after the send click, so the send
        // must come first.
        type(edit, R.id.et_usesp_verify_code, server.lastSmsCode(NEW_USER_PHONE));
        // This screen also asks for the login password alongside the SMS code.
        type(edit, R.id.et_usesp_old_pwd, PASSWORD);
        type(edit, R.id.et_usesp_pwd, "135790");
        type(edit, R.id.et_usesp_confirm_pwd, "135790");
        click(edit, R.id.tv_usesp_submit);

        assertEquals("支付密码设置成功", toast());
        assertTrue(edit.isFinishing());
        // Setting a pay password flips is_bind to "1", read straight from the server for user "5".
        assertEquals("1", JsonParseUtils.parseModel(UserInfoModel.class, ApiRequests.getUserInfo("5")).getIs_bind());
    }

    @Test
    public void payPasswordRefusesAMismatchAWrongLoginPasswordAndAWrongCode() {
        openSettings(NEW_USER_PHONE);
        // The pay-password screen is started directly here; openSettings is called only for its
        // login.
        UserSettingPayPwdActivity edit = start(UserSettingPayPwdActivity.class);
        click(edit, R.id.tv_usesp_send_code);
        String code = server.lastSmsCode(NEW_USER_PHONE);
        type(edit, R.id.et_usesp_verify_code, code);
        type(edit, R.id.et_usesp_old_pwd, PASSWORD);
        type(edit, R.id.et_usesp_pwd, "135790");
        type(edit, R.id.et_usesp_confirm_pwd, "135791");
        click(edit, R.id.tv_usesp_submit);
        assertEquals("两次输入的支付密码不一致", toast());

        type(edit, R.id.et_usesp_confirm_pwd, "135790");
        type(edit, R.id.et_usesp_old_pwd, "pass9999");
        click(edit, R.id.tv_usesp_submit);
        assertEquals("登录密码错误", toast());

        type(edit, R.id.et_usesp_old_pwd, PASSWORD);
        // This picks a code that surely differs from the real one: if the sent code happens to be
        // 000000, 111111 is typed instead.
        type(edit, R.id.et_usesp_verify_code, code.equals("000000") ? "111111" : "000000");
        click(edit, R.id.tv_usesp_submit);
        assertEquals("验证码错误", toast());
        // None of the three refusals set a pay password, so is_bind stays "0".
        assertEquals("0", JsonParseUtils.parseModel(UserInfoModel.class, ApiRequests.getUserInfo("5")).getIs_bind());
    }
}
