/*
 * Tests the profile page and its edit screens for the avatar, nickname and bound phone.
 * openProfile logs in as the driver and starts the profile with its displayed fields passed as
 * extras. serverUser reads the same user back through the API, so each change is checked both on
 * screen and on the server. Edit screens are followed from the profile, and their results are
 * returned to it so the profile shows the new value.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.user.UserInfoModel;

import org.junit.Test;

import java.io.IOException;

public class ProfileTest extends AppTestCase {

    private UserInfoActivity openProfile() {
        logIn(DRIVER_PHONE, PASSWORD);
        // The fields shown on the profile arrive as these extras, so the nickname the edit page
        // starts with comes from here.
        return start(UserInfoActivity.class, "head_img", "", "nick_name", "小明", "referral_code", "R100001",
                "bund_phone", DRIVER_PHONE, "audit_state", "2");
    }

    private String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private UserInfoModel serverUser() {
        // Fetches user 1 through the API request and parses the reply into a UserInfoModel.
        return JsonParseUtils.parseModel(UserInfoModel.class, ApiRequests.getUserInfo("1"));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.rl_ui_avatar);
        // A gallery pick followed by a crop is needed before the upload, after which the stored
        // head image name ends in .jpg.
        pickFromGallery(profile, picture());
        crop(profile);

        assertEquals("修改成功", toast());
        assertTrue(serverUser().getHead_img().endsWith(".jpg"));
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.tv_ui_nick);
        UserEditNickActivity edit = follow(profile, UserEditNickActivity.class);
        assertEquals("小明", text(edit, R.id.et_uen_nickname));

        // A nickname of only spaces counts as empty and is refused.
        type(edit, R.id.et_uen_nickname, "  ");
        click(edit, R.id.tv_uen_confirm);
        assertEquals("昵称不能为空", toast());

        type(edit, R.id.et_uen_nickname, "加油达人");
        click(edit, R.id.tv_uen_confirm);
        assertEquals("修改成功", toast());
        returnResult(profile, edit);
        assertEquals("加油达人", text(profile, R.id.tv_ui_nick));
        assertEquals("加油达人", serverUser().getNick_name());
    }

    @Test
    public void boundPhoneIsChangedWithTheCodeSentToTheNewPhone() {
        UserInfoActivity profile = openProfile();
        click(profile, R.id.tv_ui_phone);
        UserEditBundPhoneActivity edit = follow(profile, UserEditBundPhoneActivity.class);
        String phone = "13900000009";
        type(edit, R.id.et_uebp_phone, phone);
        click(edit, R.id.tv_uebp_send_code);
        // The code must be the one sent to the new number, read from the server's record of sent
        // SMS codes, and the login password must come with it.
        type(edit, R.id.et_uebp_code, server.lastSmsCode(phone));
        type(edit, R.id.et_uebp_psd, PASSWORD);
        click(edit, R.id.tv_uebp_confirm);
        returnResult(profile, edit);

        assertEquals(phone, text(profile, R.id.tv_ui_phone));
        assertEquals(phone, serverUser().getLogin_name());
    }

    @Test
    public void boundPhoneRefusesABadPhoneAWrongPasswordAndAWrongCode() {
        // openProfile is called only to log in; the edit page is started on its own.
        openProfile();
        UserEditBundPhoneActivity edit = start(UserEditBundPhoneActivity.class);
        // A number that is too short is refused before any code is sent.
        type(edit, R.id.et_uebp_phone, "1390000");
        click(edit, R.id.tv_uebp_send_code);
        assertEquals("请输入正确的手机号", toast());

        type(edit, R.id.et_uebp_phone, "13900000009");
        type(edit, R.id.et_uebp_code, "123456");
        // With both the password and the code wrong, the password error is reported first. Only
        // once the password is right does the code fail, and the login name stays unchanged.
        type(edit, R.id.et_uebp_psd, "wrong123");
        click(edit, R.id.tv_uebp_confirm);
        assertEquals("登录密码错误", toast());

        type(edit, R.id.et_uebp_psd, PASSWORD);
        click(edit, R.id.tv_uebp_confirm);
        assertEquals("验证码错误", toast());
        assertEquals(DRIVER_PHONE, serverUser().getLogin_name());
    }
}
