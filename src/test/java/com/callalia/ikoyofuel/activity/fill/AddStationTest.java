/*
 * Exercises adding a filling station as a logged-in driver. withFields fills the three text fields
 * so each test starts from the same half-filled form. The first test picks an address through the
 * map and search pages, adds photos, submits, and then checks the newest server record. The second
 * test checks the two refusals that come before any upload.
 */
package com.callalia.ikoyofuel.activity.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.base.BaseMapActivity;
import com.callalia.ikoyofuel.base.MapSearchActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class AddStationTest extends AppTestCase {

    /**
     * Logs in first because the add page is opened as the driver. The field ids are used as they
     * stand; the first one receives the station name, which the first test later finds in
     * filling_station_name.
     */
    private FillAddActivity withFields() throws IOException {
        logIn(DRIVER_PHONE, PASSWORD);
        FillAddActivity add = start(FillAddActivity.class);
        type(add, R.id.et_faa_station_amount, "东风路加油站");
        type(add, R.id.et_faa_fuel_price, "新开业，24小时营业");
        type(add, R.id.et_faa_contact, "0371-60000099");
        return add;
    }

    @Test
    public void aStationWithAnAddressPickedOnTheMapIsKeptForReview() throws IOException {
        // The address comes from the map page and its search page. Each hop is a follow followed
        // by a returnResult back to the caller.
        FillAddActivity add = withFields();
        click(add, R.id.tv_faa_address);
        BaseMapActivity map = follow(add, BaseMapActivity.class);
        // the first location fix names the spot; a search then picks a place
        assertEquals("河南省郑州市金水区金水路与城东路交叉口", ((TextView) map.findViewById(R.id.tv_map_address)).getText().toString());
        click(map, R.id.ll_map_search);
        MapSearchActivity search = follow(map, MapSearchActivity.class);
        type(search, R.id.et_search_keyword, "中州大道");
        idle();
        tap(search.getWindow().getDecorView(), "中州大道加油站");
        returnResult(map, search);
        // Waits ten seconds of scheduler time so that a later location fix can arrive. The
        // assertion below shows that this fix does not overwrite the place chosen in the search.
        idleFor(10);  // a later location fix keeps the picked place
        click(map, R.id.tv_map_confirm);
        returnResult(add, map);
        assertEquals("河南省郑州市中州大道与商都路交叉口", ((TextView) add.findViewById(R.id.tv_faa_address)).getText().toString());

        GridView photos = add.findViewById(R.id.agv_faa_gallery);
        // The first cell of the gallery grid opens the picker. Two picked pictures give an adapter
        // count of 3, while the server record holds only 2 gallery entries, so one cell is not a
        // photo.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        pickFromGallery(add, picture(), picture());
        assertEquals(3, photos.getAdapter().getCount());
        click(add, R.id.tv_faa_submit);
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(add.isFinishing());

        // The newest station is the last record. An is_authentication of "0" is what makes it one
        // held for review rather than a listed station.
        List<Map<String, Object>> stations = ServerState.records(server, "stations");
        Map<String, Object> kept = stations.get(stations.size() - 1);
        assertEquals("东风路加油站", kept.get("filling_station_name"));
        assertEquals("34.7412", kept.get("lat"));
        assertEquals("0", kept.get("is_authentication"));
        assertEquals(2, ((List<?>) kept.get("gallery")).size());
    }

    @Test
    public void aStationNeedsAnAddressAndAPhoto() throws IOException {
        FillAddActivity add = withFields();
        // With no address chosen, the address check fires before the photo check.
        click(add, R.id.tv_faa_submit);
        assertEquals("请选择加油站位置", toast());

        click(add, R.id.tv_faa_address);
        BaseMapActivity map = follow(add, BaseMapActivity.class);
        // a tap on the map marks that spot and names it
        click(map.findViewById(R.id.mv_map_view));
        click(map, R.id.tv_map_confirm);
        returnResult(add, map);
        click(add, R.id.tv_faa_submit);
        assertEquals("请至少上传一张加油站照片", toast());
        // The stations table still holds the same 4 records, so neither refused submit reached the
        // server.
        assertEquals(4, ServerState.records(server, "stations").size());
    }
}
