/*
 * Drives the address list, the add/edit form and the region picker, and reads rows back from the
 * list adapter. row and rows step past the header view the adapter counts. Child views are reached
 * by position, so getChildAt(1) pairs with data row 0. Each test logs in first, so the list holds
 * that user's addresses on the server.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Delivery addresses: added with the region picker, made default, edited and deleted. */
public class UserAddressListActivityTest extends AppTestCase {

    /**
     * index is zero-based over data rows only; the header count is added to reach the adapter
     * position. Example: with one header, index 0 maps to position 1.
     */
    private UserAddressListModel row(ListView list, int index) {
        return (UserAddressListModel) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    /**
     * Counts data rows only: the adapter count minus headers and footers.
     */
    private int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void addFromTheUserCentreWithTheRegionPicker() {
        // This user has no addresses yet; after one is added the list holds exactly one row.
        logIn("13800000003", PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(withText(main.getWindow().getDecorView(), "我的"));
        // The "收货地址" item in the user-centre menu grid opens the address list.
        clickItem((GridView) main.findViewById(R.id.ghv_muc_menu), "收货地址");
        UserAddressListActivity page = follow(main, UserAddressListActivity.class);

        // The title bar's right button opens the add form.
        click(page, R.id.hh_ll_title_right);
        UserAddressAddActivity form = follow(page, UserAddressAddActivity.class);
        type(form, R.id.et_aan_consignee, "赵六");
        type(form, R.id.et_aan_phone, "1380000");
        type(form, R.id.et_aan_detailed_info, "文化路1号");
        click(form, R.id.tv_aan_area_info);
        UserAddressChooseAreaActivity picker = follow(form, UserAddressChooseAreaActivity.class);
        ListView regions = picker.findViewById(R.id.lv_cal);
        // A first choice is picked and then backed out of, which checks that back returns one
        // level to the provinces.
        clickItem(regions, "北京市");
        click(picker, R.id.hh_tv_title_back);  // back up a level, to the provinces
        clickItem(regions, "河南省");
        clickItem(regions, "郑州市");
        clickItem(regions, "金水区");
        // returnResult passes the picker's result to the form, which shows province, city and
        // district joined with no separator.
        returnResult(form, picker);
        assertEquals("河南省郑州市金水区", ((TextView) form.findViewById(R.id.tv_aan_area_info)).getText().toString());

        // The seven-digit phone is refused only on save, after the region has already been set.
        click(form, R.id.tv_aan_save);
        assertEquals("请输入正确的手机号", toast());
        type(form, R.id.et_aan_phone, "13900000006");
        click(form, R.id.tv_aan_save);
        assertEquals("添加成功", toast());
        returnResult(page, form);

        ListView list = page.findViewById(R.id.hh_lv_base);
        // The first address a user adds becomes the default ("1").
        assertEquals(1, rows(list));
        // The shown address is the area text followed by the detail text.
        assertEquals("河南省郑州市金水区文化路1号",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_user_address_list_address)).getText().toString());
        assertEquals("1", row(list, 0).getIs_default());
    }

    @Test
    public void secondMadeDefaultFirstEditedDefaultDeletedPassesDefaultOn() {
        logIn(DRIVER_PHONE, PASSWORD);
        // A second, non-default address is added on the server for user "1" before the list opens,
        // so the list has two rows.
        ApiRequests.addAddress("1", "李四", "13900000005", "人民路8号", false, "440000", "440100", "440106");
        UserAddressListActivity page = start(UserAddressListActivity.class);
        ListView list = page.findViewById(R.id.hh_lv_base);
        assertEquals(2, rows(list));
        assertEquals("0", row(list, 1).getIs_default());

        // getChildAt(2) is data row 1. Making it default clears the default on row 0, so only one
        // address stays default.
        click(list.getChildAt(2).findViewById(R.id.tv_item_user_address_list_default));
        assertEquals("设置成功", toast());
        assertEquals("0", row(list, 0).getIs_default());
        assertEquals("1", row(list, 1).getIs_default());

        // Editing row 0 opens the form filled with that row's saved values.
        click(list.getChildAt(1).findViewById(R.id.tv_item_user_address_list_edit));
        UserAddressAddActivity form = follow(page, UserAddressAddActivity.class);
        assertEquals("王小明", ((TextView) form.findViewById(R.id.et_aan_consignee)).getText().toString());
        type(form, R.id.et_aan_detailed_info, "金水路200号");
        click(form, R.id.tv_aan_save);
        assertEquals("修改成功", toast());
        // After the form returns, row 0 has the new detail and is still not default, so saving an
        // edit leaves the default alone.
        returnResult(page, form);
        assertEquals("金水路200号", row(list, 0).getAddress());
        assertEquals("0", row(list, 0).getIs_default());

        // This deletes data row 1, the current default, after confirmation.
        click(list.getChildAt(2).findViewById(R.id.tv_item_user_address_list_delete));
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertEquals("删除成功", toast());
        assertEquals(1, rows(list));
        // A fresh list shows that the server passed the default to the one remaining address.
        list = start(UserAddressListActivity.class).findViewById(R.id.hh_lv_base);
        assertEquals("金水路200号", row(list, 0).getAddress());
        assertEquals("1", row(list, 0).getIs_default());
    }

    @Test
    public void checkoutPicksAnAddressFromTheList() {
        logIn(DRIVER_PHONE, PASSWORD);
        // isChooseAddress=true turns the list into a picker: each row's operations are hidden and
        // tapping a row returns it.
        Intent picking = new Intent(RuntimeEnvironment.getApplication(), UserAddressListActivity.class).putExtra("isChooseAddress", true);
        UserAddressListActivity page = start(picking, UserAddressListActivity.class);
        ListView list = page.findViewById(R.id.hh_lv_base);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_item_user_address_list_operation).getVisibility());

        clickItem(list, "收货人：王小明");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        // The chosen row goes back with RESULT_OK as the Serializable "model" extra; here it is
        // the address with id "1".
        assertEquals("1", ((UserAddressListModel) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("model")).getId());
    }
}
