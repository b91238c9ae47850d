/*
 * Drives the app's own account requests against the test server in one sequence: asking for SMS
 * codes, registering, logging in by password and by code, and resetting the password. Each reply's
 * code and message are checked through answers. The code the server last sent, and its users table
 * read through user, let the test supply the right code and inspect the stored password. wrong
 * derives a code that differs from the real one, so that each refusal can be triggered on purpose.
 */
package com.callalia.ikoyofuel.api;

import static org.junit.Assert.assertEquals;

import com.albetia.hhbaseutils.CodecUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.model.LoginModel;
import com.callalia.ikoyofuel.util.MessageUtils;

import org.junit.Test;

import java.util.Map;

import server.ServerState;

/** The backend's account paths through the app's own requests, with their refusals. */
public class AccountRequestsTest extends AppTestCase {
    private static final String PHONE = "13900000008";

    /**
     * The JSON reply is the failure message of the code check, so a mismatched code shows the
     * whole reply; the message is read separately through MessageUtils.
     */
    private static void answers(int code, String msg, String json) {
        assertEquals(json, code, JsonUtils.getCode(json));
        assertEquals(msg, MessageUtils.parseMessage(json));
    }

    /**
     * Adds one and wraps within six digits while keeping leading zeros: "000123" gives "000124"
     * and "999999" gives "000000", so the result never equals a six-digit input; the input must
     * parse as an int.
     */
    private String wrong(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    /**
     * Scans the server's users records for the one whose login_name is PHONE; returns null while
     * that phone is not registered.
     */
    private Map<String, Object> user() {
        for (Map<String, Object> u : ServerState.records(server, "users")) {
            if (PHONE.equals(u.get("login_name"))) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void aCodeThatIsNoNumberReadsAsNoAnswer() {
        // An empty code string reads as -1 instead of throwing.
        assertEquals(-1, JsonUtils.getCode("{\"code\":\"\",\"msg\":\"\"}"));
    }

    @Test
    public void registerThenLogInByPasswordAndByCodeThenResetThePassword() {
        // The second argument selects the purpose: here "0" is refused for an unregistered phone
        // while "1" sends a code, and "1" is refused again once the phone is registered.
        answers(102, "该手机号未注册", ApiRequests.getVerifyCodeByUserTel(PHONE, "0"));
        answers(100, "验证码已发送", ApiRequests.getVerifyCodeByUserTel(PHONE, "1"));
        String sms = server.lastSmsCode(PHONE);
        answers(102, "验证码错误", ApiRequests.register(PHONE, wrong(sms), "abc123", "", "dev-1"));
        answers(100, "注册成功", ApiRequests.register(PHONE, sms, "abc123", "", "dev-1"));
        // The stored password is MD5 applied twice to the plain text, so the test recomputes it
        // the same way.
        assertEquals(CodecUtils.md5(CodecUtils.md5("abc123")), user().get("login_pwd"));
        answers(102, "该手机号已注册", ApiRequests.getVerifyCodeByUserTel(PHONE, "1"));
        answers(102, "该手机号已注册", ApiRequests.register(PHONE, sms, "abc123", "", "dev-1"));

        answers(102, "密码错误", ApiRequests.login(PHONE, "abc124", "dev-1"));
        String json = ApiRequests.login(PHONE, "abc123", "dev-1");
        answers(100, "登录成功", json);
        LoginModel login = JsonParseUtils.parseModel(LoginModel.class, json);
        assertEquals(PHONE, login.getLogin_name());
        assertEquals("0", login.getAudit_state());
        assertEquals(user().get("user_id"), login.getUser_id());

        ApiRequests.getVerifyCodeByUserTel(PHONE, "0");
        answers(100, "登录成功", ApiRequests.loginByVerifyCode(PHONE, server.lastSmsCode(PHONE), "dev-1"));
        // The same code used a second time is refused, so each code works only once.
        answers(102, "验证码错误", ApiRequests.loginByVerifyCode(PHONE, server.lastSmsCode(PHONE), "dev-1"));

        ApiRequests.getVerifyCodeByUserTel(PHONE, "2");
        answers(102, "验证码错误", ApiRequests.updateLoginPwd(PHONE, wrong(server.lastSmsCode(PHONE)), "xyz789"));
        answers(100, "密码已重置", ApiRequests.updateLoginPwd(PHONE, server.lastSmsCode(PHONE), "xyz789"));
        // After the reset the old password no longer logs in.
        answers(102, "密码错误", ApiRequests.login(PHONE, "abc123", "dev-1"));
        answers(100, "登录成功", ApiRequests.login(PHONE, "xyz789", "dev-1"));
    }
}
