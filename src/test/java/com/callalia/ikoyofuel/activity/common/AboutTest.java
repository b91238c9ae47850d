/*
 * Checks the about page reached from settings: the version label and protocol links, and the
 * version check, which either says the app is newest or shows an update dialog. It also covers the
 * help page, the share popup and the cancel-account request. openAbout logs in the driver and
 * follows the settings entry, so each test starts from a newly opened about page. Version data is
 * changed in the server's versions records before the page is opened.
 */
package com.callalia.ikoyofuel.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.ApplyCancelAccountActivity;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingActivity;
import com.callalia.ikoyofuel.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ServerState;

public class AboutTest extends AppTestCase {

    private AboutNanYangFreightActivity openAbout() {
        logIn(DRIVER_PHONE, PASSWORD);
        UserSettingActivity settings = start(UserSettingActivity.class);
        click(settings, R.id.tv_us_about);
        return follow(settings, AboutNanYangFreightActivity.class);
    }

    private static String text(AboutNanYangFreightActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndProtocolsAndSaysTheSameVersionIsTheNewest() {
        AboutNanYangFreightActivity about = openAbout();
        assertEquals("当前版本：1.0", text(about, R.id.tv_about_nan_yang_freight_version_label));
        assertTrue(text(about, R.id.tv_about_nan_yang_freight_protocol).contains("《用户服务协议》"));
        assertTrue(text(about, R.id.tv_about_nan_yang_freight_protocol).contains("《隐私政策》"));
        // a protocol's link opens it
        TextView protocols = about.findViewById(R.id.tv_about_nan_yang_freight_protocol);
        // Takes the span under the character just after the title's start, so the one covering the
        // privacy policy title is clicked; it opens a web page with that title.
        int at = protocols.getText().toString().indexOf("《隐私政策》");
        ((Spanned) protocols.getText()).getSpans(at + 1, at + 1, ClickableSpan.class)[0].onClick(protocols);
        assertEquals("《隐私政策》", follow(about, WebViewHelperActivity.class).getIntent().getStringExtra("title"));

        // With the server's version not above the app's 1.0, the check answers with a toast.
        click(about, R.id.tv_about_nan_yang_freight_version);
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void aHigherServerVersionShowsTheUpdateDialogForcedWhenTheServerSaysSo() {
        // Raising the first version record above the app's and setting is_must_update to 1 makes
        // the update forced.
        Map<String, Object> version = ServerState.records(server, "versions").get(0);
        version.put("version_num", "2");
        version.put("version_name", "1.1");
        version.put("update_content", "新增付款码。");
        version.put("is_must_update", "1");
        AboutNanYangFreightActivity about = openAbout();
        click(about, R.id.tv_about_nan_yang_freight_version);

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertEquals("发现新版本 1.1", Shadows.shadowOf(update).getTitle().toString());
        assertEquals("新增付款码。", Shadows.shadowOf(update).getMessage().toString());
        // A forced update hides the negative button, and back does not close the dialog.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Any other dialog shown during the check, such as its progress dialog, must be closed by
        // now.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("the check's progress dialog is closed", shown == update || !shown.isShowing());
        }
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    @Test
    public void helpOpensTheAboutPageAndShareOffersTheLinkToWeChat() {
        AboutNanYangFreightActivity about = openAbout();
        click(about, R.id.tv_about_nan_yang_freight_help);
        WebViewHelperActivity help = follow(about, WebViewHelperActivity.class);
        // Help loads page/help/3 into the web view of WebViewHelperActivity.
        assertEquals(server.baseUrl() + "page/help/3",
                Shadows.shadowOf((android.webkit.WebView) help.findViewById(R.id.wv_webview_h5_show)).getLastLoadedUrl());

        click(about, R.id.tv_about_nan_yang_freight_share);
        PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The first share choice leads to WXEntryActivity.
        GridView choices = share.getContentView().findViewById(com.albetia.hhbaseutils.R.id.hh_gv_share);
        choices.performItemClick(null, 0, 0);
        Intent answer = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
    }

    @Test
    public void cancelAccountSendsTheCodeToTheBoundPhoneAndCloses() {
        AboutNanYangFreightActivity about = openAbout();
        click(about, R.id.tv_cancel_account);
        ApplyCancelAccountActivity cancel = follow(about, ApplyCancelAccountActivity.class);
        // The page shows the bound phone; applying sends a code to it and finishes the page.
        assertEquals("绑定手机号：" + DRIVER_PHONE, ((TextView) cancel.findViewById(R.id.tv_aaca_phone)).getText().toString());
        click(cancel, R.id.tv_aaca_apply);
        assertEquals("验证码已发送", toast());
        assertNotNull(server.lastSmsCode(DRIVER_PHONE));
        assertTrue(cancel.isFinishing());
    }
}
