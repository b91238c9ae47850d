/*
 * Tests the home tab against the test server's data: the icon grid's labels and order, the
 * banner's two adverts and the web page one opens, and how icons behave while logged out. It also
 * covers sharing through the share sheet to the WeChat entry page with its success broadcast, and
 * the scan icon's camera request. answerPermissions answers a pending runtime permission request
 * as the platform does, delivering a result that carries the requested names and one result per
 * name.
 */
package com.callalia.ikoyofuel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.constants.Permissions;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.PaymentCodeActivity;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.wxapi.WXEntryActivity;
import com.callalia.ikoyofuel.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: the server's banner and icons, each icon opening its page, sharing the app, and the scanner's camera request. */
public class MainPageFragmentTest extends AppTestCase {

    @Test
    public void showsTheServersBannerAndIconsAndEachIconOpensItsPage() {
        MainActivity main = start(MainActivity.class);
        GridView icons = main.findViewById(R.id.fmp_ag_icon);
        List<String> names = new ArrayList<>();
        // Labels are read from the rendered children, so the list is the on-screen order.
        for (int i = 0; i < icons.getChildCount(); i++) {
            names.add(((TextView) icons.getChildAt(i).findViewById(R.id.tv_main_item_name)).getText().toString());
        }
        assertEquals("[转账, 交易记录, 消息, 分享, 扫一扫, 积分商城, 付款码, 敬请期待]", names.toString());
        // The third icon's unread marker is kept invisible, not gone, while logged out.
        assertEquals(View.INVISIBLE, icons.getChildAt(2).findViewById(R.id.iv_item_main_have_msg).getVisibility());

        // The banner view's first child is its ViewPager.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.fmp_bv_advert)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        Intent advert = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewHelperActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("新用户领券", advert.getStringExtra("title"));
        // The advert's url is the server's base url followed by the advert path and its id.
        assertEquals(server.baseUrl() + "page/advert/1", advert.getStringExtra("url"));

        // logged out: messages asks for login first, the payment code opens as it is, an unknown icon does nothing
        clickItem(icons, "消息");
        follow(main, UserLoginActivity.class);
        clickItem(icons, "付款码");
        assertEquals(PaymentCodeActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Clears the remaining started intents so the null check below sees only what the last
        // icon started.
        Shadows.shadowOf(main).clearNextStartedActivities();
        clickItem(icons, "敬请期待");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sharingSendsTheAppThroughWeChatWhichReportsTheResult() {
        MainActivity main = start(MainActivity.class);
        clickItem((GridView) main.findViewById(R.id.fmp_ag_icon), "分享");
        Application app = RuntimeEnvironment.getApplication();
        // The share sheet is the application's latest popup window.
        PopupWindow sheet = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        clickItem((GridView) sheet.getContentView().findViewById(R.id.hh_gv_share), "微信好友");
        // Choosing a friend closes the sheet.
        assertTrue(!sheet.isShowing());
        WXEntryActivity entry = follow(main, WXEntryActivity.class);
        // The entry page finishes itself once it has handled the share.
        assertTrue(entry.isFinishing());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The last broadcast sent reports the share's success.
        assertEquals("action_share_success", sent.get(sent.size() - 1).getAction());
    }

    /** answers the page's pending permission request as the user taps allow or deny */
    private void answerPermissions(MainActivity main, int result) {
        // The pending request is the intent the page started for a result.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per requested name, all the same: two names with PERMISSION_DENIED give {-1,
        // -1}.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // RESULT_OK with the names and results extras is the answer the page receives for its
        // permission request, so its permission callback runs.
        Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Lets the page act on the answer before the test asserts.
        idle();
    }

    @Test
    public void theScanIconAsksForTheCameraAndOnlyARefusalSaysItWasRefused() {
        logIn(DRIVER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // Answering the location request first leaves the camera request as the next pending one.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);  // Main's location permission request
        clickItem((GridView) main.findViewById(R.id.fmp_ag_icon), "扫一扫");
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // A denial shows a dialog holding the refusal text.
        assertTrue(allTexts(dialog().getWindow().getDecorView()).contains("相机权限已被拒绝，请在设置中开启"));
        dialog().dismiss();

        clickItem((GridView) main.findViewById(R.id.fmp_ag_icon), "扫一扫");
        // Also grants the camera in the shadow application, so later permission checks pass and
        // not only the callback.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.cameraPermissions);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        // A grant shows no dialog and opens the capture page.
        assertNull(dialog());
        follow(main, CaptureActivity.class);
    }
}
