package com.callalia.ikoyofuel.activity.shops;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.fragment.HomeTest;

import org.junit.Test;
import org.robolectric.Shadows;

public class CouponTest extends AppTestCase {

    @Test
    public void explore() {
        logIn(DRIVER_PHONE, PASSWORD);
        CouponListActivity list = start(CouponListActivity.class);
        HomeTest.dumpTexts(list.getWindow().getDecorView(), "");
        click(list, R.id.tv_acl_library_center);
        CouponCenterListActivity center = follow(list, CouponCenterListActivity.class);
        HomeTest.dumpTexts(center.getWindow().getDecorView(), "");
        ListView lv = center.findViewById(R.id.hh_lv_base);
        click(lv.getChildAt(1).findViewById(R.id.textView_coupon_item_get));
        System.out.println("TOAST " + toast());
        HomeTest.dumpTexts(center.getWindow().getDecorView(), "");
        click(center, R.id.hh_tv_title_back);
        System.out.println("FIN " + center.isFinishing() + " " + Shadows.shadowOf(center).getResultCode());
        Shadows.shadowOf(list).receiveResult(center.getIntent(), Shadows.shadowOf(center).getResultCode(), Shadows.shadowOf(center).getResultIntent());
        idle();
        HomeTest.dumpTexts(list.getWindow().getDecorView(), "");
    }
}
