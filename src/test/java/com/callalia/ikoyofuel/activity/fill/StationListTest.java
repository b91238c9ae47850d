/*
 * Checks the keyword search mode of the station list. Sort tabs reorder it, a type filter from a
 * popup narrows it, tapping a row opens that station's detail, and the search button closes the
 * page. names reads the rows straight from the adapter and is public static so other tests can use
 * it.
 */
package com.callalia.ikoyofuel.activity.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.FillingStationListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

public class StationListTest extends AppTestCase {

    /** the station names a station list shows, top to bottom */
    public static List<String> names(Activity page) {
        ListAdapter adapter = ((ListView) page.findViewById(R.id.hh_lv_base)).getAdapter();
        List<String> out = new ArrayList<>();
        // Gives an empty list when the adapter is null, and skips any item that is not a
        // FillingStationListModel.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FillingStationListModel) {
                out.add(((FillingStationListModel) adapter.getItem(i)).getFilling_station_name());
            }
        }
        return out;
    }

    @Test
    public void sortTabsAndTheTypeFilterReorderAndNarrowTheKeywordList() {
        // The keyWord "站" together with from 1 opens the list in search mode, as the cancel label
        // checked at the end shows.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), FillStationListActivity.class);
        search.putExtra("keyWord", "站");
        search.putExtra("from", 1);
        FillStationListActivity list = start(search, FillStationListActivity.class);

        // by the lowest fuel price, then by the average review score
        click(list, R.id.ll_price);
        // The price tab puts the station with the cheapest fuel first; the average review score
        // tab puts station 1 first.
        assertEquals("[东区加气站, 花园路加油站, 金水路加油站, 中原路加油站]", names(list).toString());
        click(list, R.id.tv_rating);
        assertEquals("金水路加油站", names(list).get(0));

        click(list, R.id.ll_region);
        // Each pick in the type popup replaces the previous filter rather than narrowing further.
        // The "加气站" pick still lists 花园路加油站.
        tap(popup().getContentView(), "加油站");
        assertEquals("[金水路加油站, 中原路加油站]", names(list).toString());
        click(list, R.id.ll_region);
        tap(popup().getContentView(), "加气站");
        assertEquals("[花园路加油站, 东区加气站]", names(list).toString());

        tap(list.getWindow().getDecorView(), "花园路加油站");
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        // The detail intent carries the row's station id and its name as the title.
        assertEquals("2", detail.getStringExtra("filling_station_id"));
        assertEquals("花园路加油站", detail.getStringExtra("title"));

        // in search mode the button reads cancel and closes the list
        assertEquals("取消", ((android.widget.TextView) list.findViewById(R.id.tv_search)).getText().toString());
        click(list, R.id.tv_search);
        assertTrue(list.isFinishing());
    }
}
