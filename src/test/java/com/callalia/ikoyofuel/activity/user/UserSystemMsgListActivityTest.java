/*
 * Tests the system message list through the rows' visible text. unreadMark and homeDot find a text
 * view by title and climb to its parent to reach the marker beside it. The first test opens the
 * list from the home grid, reads one message, deletes one by long press and clears the rest. It
 * then pauses and resumes home to see the dot follow the server. The second test checks that one
 * user's reading and clearing leave another user's messages unread.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** System messages, kept by the server per user: read, deleted one by one or all at once. */
public class UserSystemMsgListActivityTest extends AppTestCase {

    /**
     * The test fails with the title when no row shows it; the unread marker is a sibling of the
     * title view.
     */
    private View unreadMark(ListView list, String title) {
        View row = withText(list, title);
        assertNotNull("no message " + title, row);
        return ((View) row.getParent()).findViewById(R.id.iv_system_list_noread);
    }

    /**
     * The red dot sits two parents above the grid item's "消息" label.
     */
    private View homeDot(MainActivity home) {
        View icon = withText(home.findViewById(R.id.fmp_ag_icon), "消息");
        return ((View) icon.getParent().getParent()).findViewById(R.id.iv_item_main_have_msg);
    }

    @Test
    public void readOneDeleteOneThenAllAndTheHomeDotGoes() {
        logIn(DRIVER_PHONE, PASSWORD);
        // A controller is used instead of start so that this same home activity can be paused and
        // resumed later; idle runs pending work before the dot is checked.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        idle();
        assertEquals(View.VISIBLE, homeDot(home.get()).getVisibility());

        clickItem((GridView) home.get().findViewById(R.id.fmp_ag_icon), "消息");
        UserSystemMsgListActivity page = follow(home.get(), UserSystemMsgListActivity.class);
        ListView list = page.findViewById(R.id.hh_lv_base);
        // The driver has three data rows.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, unreadMark(list, "订单已发货").getVisibility());

        clickItem(list, "订单已发货");
        UserSystemMsgDetailActivity detail = follow(page, UserSystemMsgDetailActivity.class);
        // The detail loads message 3's page from the server's base URL, and opening it marks the
        // row read (INVISIBLE, not GONE).
        assertEquals(server.baseUrl() + "page/message/3",
                Shadows.shadowOf((WebView) detail.findViewById(R.id.webv_system_message)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, unreadMark(list, "订单已发货").getVisibility());

        int row = list.getPositionForView(withText(list, "实名认证通过"));
        // The long press is fired through the list's listener directly, at the row position found
        // from the title view.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("删除成功", toast());
        assertNull(withText(list, "实名认证通过"));

        click(page, R.id.hh_ll_title_right);
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("消息已清空", toast());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Pausing and resuming makes home check again; with no messages left, the dot hides.
        home.pause().resume();
        idle();
        assertEquals(View.INVISIBLE, homeDot(home.get()).getVisibility());
    }

    @Test
    public void oneUsersReadingAndDeletingLeavesAnothersMessages() {
        logIn(DRIVER_PHONE, PASSWORD);
        UserSystemMsgListActivity page = start(UserSystemMsgListActivity.class);
        ListView list = page.findViewById(R.id.hh_lv_base);
        // The driver reads this message and then clears the whole list.
        clickItem(list, "欢迎使用");
        click(page, R.id.hh_ll_title_right);
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));

        logIn("13800000003", PASSWORD);
        page = start(UserSystemMsgListActivity.class);
        list = page.findViewById(R.id.hh_lv_base);
        // The same message is still unread for the second user.
        assertEquals(View.VISIBLE, unreadMark(list, "欢迎使用").getVisibility());
        // A message from the driver's list does not appear in the second user's list.
        assertNull("another user's message", withText(list, "订单已发货"));
    }
}
