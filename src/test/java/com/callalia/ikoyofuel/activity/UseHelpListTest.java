/*
 * Walks from the third main tab's menu grid to the help list and opens the first help page. Its
 * text is read from the fake server at the loaded URL. The test then checks that the phone button
 * dials the service number and the service button opens the chat page.
 */
package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.base.BaseWebViewActivity;
import com.callalia.ikoyofuel.second.customerservice.UserCustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UseHelpListTest extends AppTestCase {

    @Test
    public void theServiceCentreListsHelpPagesDialsTheServiceAndOpensTheChat() throws IOException {
        logIn(DRIVER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(((RadioGroup) main.findViewById(R.id.hh_rg_tab)).getChildAt(2));
        GridView menu = main.findViewById(R.id.ghv_muc_menu);
        // Grid position and id 5 open the help list from this menu.
        menu.performItemClick(null, 5, 5);
        UseHelpListActivity help = follow(main, UseHelpListActivity.class);

        ListView list = help.findViewById(R.id.lv_use_help_list_show);
        // The list holds four help rows; the first loads page/help/1 under the server's base URL.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        BaseWebViewActivity page = follow(help, BaseWebViewActivity.class);
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "page/help/1", url);
        // Fetches the loaded URL directly, since the shadow WebView does not render the page
        // content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("如何使用余额加油"));
        }

        click(help, R.id.btn_feedback_bottom_phone);
        Intent dial = Shadows.shadowOf(help).getNextStartedActivity();
        // The phone button uses ACTION_DIAL, which fills in the number without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0001", dial.getDataString());
        click(help, R.id.btn_feedback_bottom_service);
        follow(help, UserCustomerServiceActivity.class);
    }
}
