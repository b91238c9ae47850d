package com.callalia.ikoyofuel.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserSystemMsgListActivity;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    private void tapIcon(MainActivity main, String name) {
        GridView grid = main.findViewById(R.id.fmp_ag_icon);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_main_item_name)).getText().toString())) {
                grid.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no icon " + name + " of " + grid.getChildCount());
    }

    public static void dumpTexts(View v, String ind) {
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + ": " + ((TextView) v).getText() + " vis=" + v.getVisibility());
        else System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dumpTexts(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() {
        MainActivity main = start(MainActivity.class);
        tapIcon(main, "消息");
        follow(main, UserLoginActivity.class);
        logIn(DRIVER_PHONE, PASSWORD);
        System.out.println("TOAST " + toast());
        main = start(MainActivity.class);
        GridView grid = main.findViewById(R.id.fmp_ag_icon);
        System.out.println("DOT " + grid.getChildAt(2).findViewById(R.id.iv_item_main_have_msg).getVisibility());
        tapIcon(main, "消息");
        UserSystemMsgListActivity list = follow(main, UserSystemMsgListActivity.class);
        android.widget.ListView lv = list.findViewById(R.id.hh_lv_base);
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        idle();
        com.callalia.ikoyofuel.activity.user.UserSystemMsgDetailActivity d = follow(list, com.callalia.ikoyofuel.activity.user.UserSystemMsgDetailActivity.class);
        dumpTexts(d.getWindow().getDecorView(), "");
        System.out.println("URL " + org.robolectric.Shadows.shadowOf((android.webkit.WebView) d.findViewById(R.id.webv_system_message)).getLastLoadedUrl());
        idle();
        System.out.println("NOREAD " + lv.getChildAt(1).findViewById(R.id.iv_system_list_noread).getVisibility());
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(2), 2, 0);
        idle();
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        System.out.println("TOAST " + toast());
        dumpTexts(list.getWindow().getDecorView(), "");
        click(list, R.id.hh_ll_title_right);
        System.out.println("DIALOG " + dialog());
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        System.out.println("TOAST " + toast());
        dumpTexts(list.getWindow().getDecorView(), "");
    }
}
