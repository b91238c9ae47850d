/*
 * Drives the user's coupon list and the coupon centre it opens. tabs joins the three state tab
 * labels so one assertion checks all counts. getButton climbs from a coupon's name to the row
 * holding the get button. The first test takes a coupon and checks that the centre hides it and
 * the own list counts it. The second test deletes one by long press and checks the counts and the
 * empty state.
 */
package com.callalia.ikoyofuel.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;

/** Coupons: counted by state on the tabs, taken in the coupon centre, removed from the own list. */
public class CouponListActivityTest extends AppTestCase {

    private String tabs(CouponListActivity page) {
        // Joins the unused, used and expired tab labels, separated by single spaces, for example
        // "未使用(1) 已使用(0) 已过期(1)".
        return ((TextView) page.findViewById(R.id.rb_acl_unused)).getText() + " "
                + ((TextView) page.findViewById(R.id.rb_acl_used)).getText() + " "
                + ((TextView) page.findViewById(R.id.rb_acl_expired)).getText();
    }

    /** the get button on the coupon row showing this name */
    private View getButton(View list, String name) {
        View row = withText(list, name);
        assertNotNull("no coupon " + name, row);
        // Walks up the parents from the matched name until a view contains the get button id, so
        // it works whatever the nesting depth inside a row.
        while (row.findViewById(R.id.textView_coupon_item_get) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.textView_coupon_item_get);
    }

    @Test
    public void takeOneInTheCouponCentreFromTheUserCentre() {
        logIn(DRIVER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // Reaches the page through the main screen's "我的" tab and the user-centre grid menu.
        click(withText(main.getWindow().getDecorView(), "我的"));
        clickItem((GridView) main.findViewById(R.id.ghv_muc_menu), "我的优惠券");
        CouponListActivity page = follow(main, CouponListActivity.class);
        assertEquals("未使用(1) 已使用(0) 已过期(1)", tabs(page));
        // In the user's own list the get button on a coupon row is hidden.
        assertEquals(View.GONE, getButton(page.findViewById(R.id.vp_fccl_pager), "加油满100减10").getVisibility());

        click(page, R.id.tv_acl_library_center);
        CouponCenterListActivity centre = follow(page, CouponCenterListActivity.class);
        ListView offers = centre.findViewById(R.id.hh_lv_base);
        // The centre leaves out a coupon the user already holds and one that is out of date.
        assertNull("taken already", withText(offers, "加油满100减10"));
        assertNull("out of date", withText(offers, "春节加油券"));
        click(getButton(offers, "加油满200减20"));
        assertEquals("领取成功", toast());
        // A taken coupon leaves the offers at once, while the other offers stay.
        assertNull(withText(offers, "加油满200减20"));
        assertNotNull(withText(offers, "柴油满300减15"));

        click(centre, R.id.hh_tv_title_back);
        // Going back with a result refreshes the own list, so the unused count rises from 1 to 2.
        returnResult(page, centre);
        assertEquals("未使用(2) 已使用(0) 已过期(1)", tabs(page));
        assertNotNull(withText(page.findViewById(R.id.vp_fccl_pager), "加油满200减20"));
    }

    @Test
    public void longPressRemovesOneAndTheCountFalls() {
        logIn(DRIVER_PHONE, PASSWORD);
        CouponListActivity page = start(CouponListActivity.class);
        View shown = withText(page.findViewById(R.id.vp_fccl_pager), "加油满100减10");
        // The four getParent steps reach the unused ListView from the name's text view in this row
        // layout.
        ListView unused = (ListView) shown.getParent().getParent().getParent().getParent();
        int position = unused.getPositionForView(shown);
        // Calls the long-click listener directly with the row's position, because a real long
        // press is not simulated here.
        unused.getOnItemLongClickListener().onItemLongClick(unused, unused.getChildAt(position), position, position);
        assertEquals("确定删除该优惠券吗？", ((TextView) dialog().findViewById(R.id.hh_tv_dialog_message)).getText().toString());
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("删除成功", toast());
        assertEquals("未使用(0) 已使用(0) 已过期(1)", tabs(page));
        // With its only coupon gone, the unused list is hidden. The "暂无数据" text inside the same
        // hh_rl_base_parent shows instead.
        assertFalse("the removed coupon still shows", unused.isShown());
        View tab = unused;
        while (tab.getId() != R.id.hh_rl_base_parent) {
            tab = (View) tab.getParent();
        }
        assertTrue(withText(tab, "暂无数据").isShown());
    }
}
