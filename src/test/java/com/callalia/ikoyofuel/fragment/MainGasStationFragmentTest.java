/*
 * Tests the gas-station tab of the main page: the type tabs put stations on the map, and a tap at
 * the map's centre opens a station's popup with navigation and detail actions. It also covers the
 * search box and the station list's search icon, and the login needed to add a station. openMapTab
 * starts the main page, consumes its permission request and taps the tab, so later
 * getNextStartedActivity calls see only the intents the test causes.
 */
package com.callalia.ikoyofuel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.fill.FillAddActivity;
import com.callalia.ikoyofuel.activity.fill.FillDetailActivity;
import com.callalia.ikoyofuel.activity.fill.FillStationListActivity;
import com.callalia.ikoyofuel.activity.fill.StationListTest;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.base.NavigationActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class MainGasStationFragmentTest extends AppTestCase {

    private MainActivity openMapTab() {
        MainActivity main = start(MainActivity.class);
        // Main asks for the location permission first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(main).getNextStartedActivity().getAction());
        tap(main.getWindow().getDecorView(), "加油");
        return main;
    }

    @Test
    public void aTypeTabPutsItsStationsNearTheUserOnTheMapAndAMarkerOpensItsPopup() {
        MainActivity main = openMapTab();
        View map = main.findViewById(R.id.gasMapView);
        click(main, R.id.tv_type_one);
        // the camera stands on the user's position; the nearest gas station's marker lies within a finger of it
        click(map);
        // The popup checked here is the one the tap on the map opened.
        PopupWindow popup = popup();
        assertNotNull("the station popup", popup);
        assertEquals("金水路加油站", ((TextView) popup.getContentView().findViewById(R.id.tv_pfs_name)).getText().toString());
        // The distance is shown as an upper bound with "<" and kilometres.
        assertEquals("<0.54km", ((TextView) popup.getContentView().findViewById(R.id.tv_pfs_distance)).getText().toString());

        click(popup.getContentView().findViewById(R.id.tv_pfs_navigate));
        Intent navi = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navi.getComponent().getClassName());
        // The start latitude is the user's position, and the end coordinates are the station's.
        assertEquals(34.758896, navi.getDoubleExtra("s_la", 0), 1e-6);
        assertEquals(34.7612, navi.getDoubleExtra("e_la", 0), 1e-6);
        assertEquals(113.6901, navi.getDoubleExtra("e_lo", 0), 1e-6);

        // Tapping the map again brings the popup back, this time to use its detail action.
        click(map);
        click(popup().getContentView().findViewById(R.id.tv_pfs_detail));
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The station id is passed as a string extra.
        assertEquals("1", detail.getStringExtra("filling_station_id"));

        // the other tab's stations replace the markers: none of them stands at the user's position
        click(main, R.id.tv_type_two);
        click(map);
        // With no marker under the tap, no popup opens.
        assertNull(popup());
    }

    @Test
    public void theSearchBoxListsByKeywordAndRefusesAnEmptyOne() {
        MainActivity main = openMapTab();
        EditText search = main.findViewById(R.id.search_edit);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        // An empty keyword starts no page.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        search.setText("花园");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FillStationListActivity list = follow(main, FillStationListActivity.class);
        // Only the station whose name holds the keyword is listed.
        assertEquals("[花园路加油站]", StationListTest.names(list).toString());

        // the full list's search icon searches by what is typed beside it
        click(main, R.id.msg_button);
        list = follow(main, FillStationListActivity.class);
        type(list, R.id.et_search, "花园");
        click(list, R.id.tv_search);
        // Searching inside the list keeps the page open and replaces its rows with the matches.
        assertFalse(list.isFinishing());
        assertEquals("[花园路加油站]", StationListTest.names(list).toString());
    }

    @Test
    public void addingAStationNeedsALogin() {
        MainActivity main = openMapTab();
        click(main, R.id.add_button);
        // While logged out the add button leads to the login page; after logIn the same button
        // opens the add form.
        follow(main, UserLoginActivity.class);

        logIn(DRIVER_PHONE, PASSWORD);
        click(main, R.id.add_button);
        follow(main, FillAddActivity.class);
    }
}
