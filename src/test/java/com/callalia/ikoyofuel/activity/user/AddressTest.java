package com.callalia.ikoyofuel.activity.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.fragment.HomeTest;

import org.junit.Test;
import org.robolectric.Shadows;

public class AddressTest extends AppTestCase {

    @Test
    public void explore() {
        logIn(DRIVER_PHONE, PASSWORD);
        UserAddressListActivity list = start(UserAddressListActivity.class);
        HomeTest.dumpTexts(list.getWindow().getDecorView(), "");
        click(list, R.id.hh_ll_title_right);
        UserAddressAddActivity add = follow(list, UserAddressAddActivity.class);
        HomeTest.dumpTexts(add.getWindow().getDecorView(), "");
        type(add, R.id.et_aan_consignee, "李四");
        type(add, R.id.et_aan_phone, "12345");
        type(add, R.id.et_aan_detailed_info, "文化路1号");
        click(add, R.id.tv_aan_save);
        System.out.println("TOAST " + toast());
        click(add, R.id.tv_aan_area_info);
        UserAddressChooseAreaActivity area = follow(add, UserAddressChooseAreaActivity.class);
        HomeTest.dumpTexts(area.getWindow().getDecorView(), "");
        ListView lv = area.findViewById(R.id.lv_cal);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
        HomeTest.dumpTexts(area.getWindow().getDecorView(), "");
    }
}
