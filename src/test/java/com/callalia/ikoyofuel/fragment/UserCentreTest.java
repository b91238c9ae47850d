/*
 * Robolectric tests of the user centre tab of MainActivity: they check the values the test server
 * sends for each account and the page that each tap starts. openUserCentre logs in by phone,
 * starts MainActivity and switches to the tab. text reads a TextView's string. started takes the
 * next started intent off the activity's shadow and checks its class. That queue gives up one
 * intent per call, so each click is followed by exactly one started check, in the same order,
 * before the next click.
 */
package com.callalia.ikoyofuel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.UseHelpListActivity;
import com.callalia.ikoyofuel.activity.shops.CouponListActivity;
import com.callalia.ikoyofuel.activity.user.UserAccountActivity;
import com.callalia.ikoyofuel.activity.user.UserAddressListActivity;
import com.callalia.ikoyofuel.activity.user.UserInfoActivity;
import com.callalia.ikoyofuel.activity.user.UserMySpreadActivity;
import com.callalia.ikoyofuel.activity.user.UserPerfectInfoActivity;
import com.callalia.ikoyofuel.activity.user.UserReceiptQrCodeActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingActivity;
import com.callalia.ikoyofuel.second.activity.ShopsActivity;
import com.callalia.ikoyofuel.second.customerservice.UserCustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class UserCentreTest extends AppTestCase {

    private MainActivity openUserCentre(String phone) {
        logIn(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.hh_rg_tab);
        // Index 2 is the third child of hh_rg_tab; if the tab order changes, this opens a
        // different tab and the user-centre view ids below are not found.
        click(tabs.getChildAt(2));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** the page the last tap started */
    private static Intent started(MainActivity main, Class<?> page) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the page
        // started after this one; if nothing was started it returns null and the next line fails
        // with a NullPointerException instead of an assertion message.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheServersValuesAndTheHeaderOpensTheProfile() {
        MainActivity main = openUserCentre(DRIVER_PHONE);
        assertEquals("小明", text(main, R.id.tv_muc_nick_name));
        assertEquals("王小明", text(main, R.id.tv_muc_real_name));
        assertEquals("5000积分", text(main, R.id.tv_muc_points));
        assertEquals("1000.00", text(main, R.id.tv_muc_user_fees));
        assertEquals("8800000001", text(main, R.id.tv_muc_easy_card_num));

        click(main, R.id.riv_muc_head_image);
        UserInfoActivity profile = follow(main, UserInfoActivity.class);
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_ui_nick)).getText().toString());
        assertEquals(DRIVER_PHONE, ((TextView) profile.findViewById(R.id.tv_ui_phone)).getText().toString());
    }

    @Test
    public void eachMenuItemAndPanelOfADriverOpensItsPage() {
        MainActivity main = openUserCentre(DRIVER_PHONE);
        GridView menu = main.findViewById(R.id.ghv_muc_menu);
        Class<?>[] pages = {CouponListActivity.class, UserMySpreadActivity.class, UserAddressListActivity.class,
                UserCustomerServiceActivity.class, UserSettingActivity.class, UseHelpListActivity.class};
        // The count is checked first, so the loop covers every menu item, and an extra or missing
        // item fails here rather than as a wrong page at some index.
        assertEquals(pages.length, menu.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // getView with a null convert view builds a fresh item view; both the position and the
            // id passed are i.
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            started(main, pages[i]);
        }
        click(main, R.id.tv_muc_points);
        started(main, ShopsActivity.class);
        click(main, R.id.ll_ShopsActivity);
        // The balance panel passes account_type as the string "1", and the QR icon below passes
        // mark as the string "1".
        assertEquals("1", started(main, UserAccountActivity.class).getStringExtra("account_type"));
        click(main, R.id.iv_muc_qrcode);
        assertEquals("1", started(main, UserReceiptQrCodeActivity.class).getStringExtra("mark"));
    }

    @Test
    public void aSupervisorGetsItsOwnMenuAndNoBalances() {
        MainActivity main = openUserCentre("13800000002");
        GridView menu = main.findViewById(R.id.ghv_muc_menu);
        // This account's menu has five items, and its first item starts the receipt QR code page
        // instead of the coupons.
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        started(main, UserReceiptQrCodeActivity.class);
        // isShown is false when the view or any of its ancestors is not visible, so these checks
        // pass whether the panel itself or its container is hidden.
        assertFalse(main.findViewById(R.id.ll_ShopsActivity).isShown());
        assertFalse(main.findViewById(R.id.iv_muc_qrcode).isShown());
    }

    @Test
    public void anUnverifiedUsersBadgeOpensTheVerification() {
        MainActivity main = openUserCentre("13800000005");
        // The real-name view shows the unverified text in place of a name, while the menu still
        // has the six items a driver gets.
        assertEquals("未认证", text(main, R.id.tv_muc_real_name));
        assertEquals(6, ((GridView) main.findViewById(R.id.ghv_muc_menu)).getAdapter().getCount());
        click(main, R.id.tv_muc_real_name);
        // getIntExtra falls back to 0, so a missing mark extra fails the check against 1.
        assertEquals(1, started(main, UserPerfectInfoActivity.class).getIntExtra("mark", 0));
    }
}
