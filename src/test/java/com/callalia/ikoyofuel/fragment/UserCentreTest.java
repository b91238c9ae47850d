package com.callalia.ikoyofuel.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.user.UserInfoActivity;

import org.junit.Test;

public class UserCentreTest extends AppTestCase {

    private MainActivity openUserCentre(String phone) {
        logIn(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.hh_rg_tab);
        click(tabs.getChildAt(2));
        return main;
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersValuesAndTheHeaderOpensTheProfile() {
        MainActivity main = openUserCentre(DRIVER_PHONE);
        assertEquals("小明", text(main, R.id.tv_muc_nick_name));
        assertEquals("5000积分", text(main, R.id.tv_muc_points));
        assertEquals("1000.00", text(main, R.id.tv_muc_user_fees));
        GridView menu = main.findViewById(R.id.ghv_muc_menu);
        assertEquals(6, menu.getAdapter().getCount());

        click(main, R.id.riv_muc_head_image);
        UserInfoActivity profile = follow(main, UserInfoActivity.class);
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_ui_nick)).getText().toString());
        assertEquals(DRIVER_PHONE, ((TextView) profile.findViewById(R.id.tv_ui_phone)).getText().toString());
    }
}
