/*
 * Tests the goods list page through its class and price popups, its sort and order controls,
 * keyword search and paging, all against the in-process server state. Each test starts the
 * activity and drives its views with the AppTestCase helpers. It then reads back the names shown
 * in the list, so every assertion is about which goods survive the filters and in what order.
 * Paging is tested by calling the page's scroll listener methods directly rather than by
 * scrolling.
 */
package com.callalia.ikoyofuel.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class GoodsListActivityTest extends AppTestCase {

    /**
     * Returns the texts of every name view in the goods list in display order, so sizes asserted
     * below count goods, not list rows.
     */
    private List<String> goods(GoodsListActivity page) {
        return allTexts(page.findViewById(R.id.lv_push_msg), R.id.textView_shops_name);
    }

    /**
     * Sets the text directly on a view inside the popup's content, which is how the price range
     * fields are filled.
     */
    private static void type(PopupWindow popup, int id, String text) {
        ((TextView) popup.getContentView().findViewById(id)).setText(text);
    }

    @Test
    public void classPopupNarrowsByFirstThenSecondLevelAndUnlimitedClearsIt() {
        GoodsListActivity page = start(GoodsListActivity.class);
        // Five goods with no filter is the baseline that the later "unlimited" choices must bring
        // back.
        assertEquals(5, goods(page).size());

        click(page, R.id.tv_goods_list_classify);
        PopupWindow classes = popup();
        assertEquals(Arrays.asList("不限", "汽车用品", "生活用品"), allTexts(classes.getContentView().findViewById(R.id.lv_pgc_first)));
        // Picking a first-level class fills the second-level list, so the popup is fetched again
        // through popup() rather than reusing the earlier reference.
        tap(classes.getContentView(), "生活用品");
        assertEquals(Arrays.asList("不限", "厨房用品", "日用百货"), allTexts(popup().getContentView().findViewById(R.id.lv_pgc_second)));
        tap(popup().getContentView(), "日用百货");
        assertEquals(Arrays.asList("家用抽纸（12包）"), goods(page));
        // The class label shows the chosen name cut short: a four-character name keeps its first
        // three characters followed by "...".
        assertEquals("日用百...", ((TextView) page.findViewById(R.id.tv_goods_list_classify)).getText().toString());

        // "unlimited" under a first-level class keeps that class
        click(page, R.id.tv_goods_list_classify);
        tap(popup().getContentView().findViewById(R.id.lv_pgc_second), "不限");
        assertEquals(Arrays.asList("不锈钢保温杯", "家用抽纸（12包）"), goods(page));

        click(page, R.id.tv_goods_list_classify);
        // Unlimited at the first level drops the class filter entirely, so all five goods return.
        tap(popup().getContentView().findViewById(R.id.lv_pgc_first), "不限");
        assertEquals(5, goods(page).size());
    }

    @Test
    public void pricePopupRefusesMinOverMaxThenBoundsThePointsAndSortsBySalesOrPoints() {
        GoodsListActivity page = start(GoodsListActivity.class);
        click(page, R.id.tv_goods_list_price);
        PopupWindow price = popup();
        type(price, R.id.et_pgp_min, "900");
        type(price, R.id.et_pgp_max, "500");
        // A minimum of 900 over a maximum of 500 is refused with a toast, the same popup stays
        // open and the list is left unfiltered.
        click(price.getContentView().findViewById(R.id.tv_pgp_sure));
        assertEquals("价格区间有误", toast());
        assertSame(price, popup());
        assertEquals(5, goods(page).size());

        // An empty minimum is accepted with only an upper bound, and a valid confirm closes the
        // popup.
        type(price, R.id.et_pgp_min, "");
        type(price, R.id.et_pgp_max, "1000");
        click(price.getContentView().findViewById(R.id.tv_pgp_sure));
        assertEquals(null, popup());
        // goods of both goods types, the points price at most 1000
        assertEquals(Arrays.asList("车载手机支架", "汽车玻璃水", "不锈钢保温杯"), goods(page));

        // The sort control reorders the three goods that passed the price filter without dropping
        // any.
        click(page, R.id.tv_goods_list_sort);
        assertEquals(Arrays.asList("汽车玻璃水", "车载手机支架", "不锈钢保温杯"), goods(page));
        click(page, R.id.tv_goods_list_order);
        // Descending and then ascending points each reorder the same three filtered goods; here
        // the ascending order matches the sales order.
        click(popup().getContentView().findViewById(R.id.rb_pgo_point_desc));
        assertEquals(Arrays.asList("不锈钢保温杯", "车载手机支架", "汽车玻璃水"), goods(page));
        click(page, R.id.tv_goods_list_order);
        click(popup().getContentView().findViewById(R.id.rb_pgo_point_asc));
        assertEquals(Arrays.asList("汽车玻璃水", "车载手机支架", "不锈钢保温杯"), goods(page));
    }

    @Test
    public void searchFindsByNameAndAnEmptyKeywordShowsNothing() {
        // With the "from" extra set to 3 the page opens with an empty list until a keyword is
        // submitted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("from", 3);
        GoodsListActivity page = start(intent, GoodsListActivity.class);
        assertEquals(0, goods(page).size());
        type(page, R.id.et_search_content, "车载");
        click(page, R.id.tv_search);
        assertEquals(Arrays.asList("车载手机支架", "车载吸尘器"), goods(page));
    }

    @Test
    public void aFullPageEndsInALoadingRowAndScrollingToItLoadsTheNextPage() {
        // Appends 15 copies of the first goods record, each with its own goods_id, so with the
        // five seeded goods there are 20 in all: one full page and part of a second.
        List<Map<String, Object>> all = ServerState.records(server, "goods");
        for (int i = 0; i < 15; i++) {
            Map<String, Object> more = new HashMap<>(all.get(0));
            more.put("goods_id", "10" + i);
            all.add(more);
        }
        GoodsListActivity page = start(GoodsListActivity.class);
        ListView list = page.findViewById(R.id.lv_push_msg);
        // A full first page ends with one footer, the loading row.
        assertEquals(1, list.getFooterViewsCount());
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // With two goods a row, a page of 15 needs 8 rows: seven full rows and one with a single
        // item.
        assertEquals(8, rows);  // 15 goods, two a row

        // The visible count spans the whole adapter so the last row counts as shown, the idle
        // state then starts the next load, and idle() lets that request finish.
        page.onScroll(list, 0, rows + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        // After the load, 20 goods fill 10 rows of two, and the footer is gone because the second
        // page was short.
        assertEquals(0, list.getFooterViewsCount());  // the second page of 5 is the last
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
