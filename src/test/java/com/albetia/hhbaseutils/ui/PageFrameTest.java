/*
 * Drives the activity base classes in Robolectric. DataPage counts onPageLoad and initView calls
 * and records each handled message's what. ListPage takes each requested page from a static queue,
 * where a null entry stands for a failed request. stateText reads the load state from the parent
 * of hh_tv_load: its text when visible, null when hidden. Tapping that view while it shows failure
 * or no data reloads the page. ListPage loads off the main thread, so awaitState polls the main
 * looper.
 */
package com.albetia.hhbaseutils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.model.HHLoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page frame every page rests on: title bar, load states through LoadViewManager, handler
 * messages, and the paged list page built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameTest {

    public static class DataPage extends HHBaseDataActivity {
        /**
         * loads counts onPageLoad calls; contentBuilds counts initView calls.
         */
        int loads, contentBuilds;
        final List<Integer> messages = new ArrayList<>();
        TextView content;

        @Override
        public boolean initOnCreate() {
            // With false, as the load-state test shows, initView is not called at creation but on
            // the first SUCCESS.
            return false;
        }

        @Override
        public void onPageLoad() {
            loads++;
        }

        @Override
        public View initView() {
            contentBuilds++;
            content = new TextView(this);
            content.setText("content");
            return content;
        }

        @Override
        public void initValues() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void processHandlerMsg(Message msg) {
            messages.add(msg.what);
        }
    }

    /** pages: null = failed request, else the items of that page */
    public static class ListPage extends HHBaseListViewActivity<String> {
        /**
         * Static and shared across instances, so each test clears it first; remove(0) throws if a
         * page is requested with the queue empty.
         */
        static final List<List<String>> pages = new ArrayList<>();

        @Override
        protected List<String> requestPageData(int pageIndex) {
            return pages.remove(0);
        }

        @Override
        protected int getPageSize() {
            // Two items make a full page, which is what earns the loading footer in the list test.
            return 2;
        }

        @Override
        protected BaseAdapter createAdapter(List<String> dataList) {
            return new HHBaseAdapter<String>(this, dataList) {
                @Override
                public View getView(int position, View convertView, android.view.ViewGroup parent) {
                    TextView view = new TextView(getContext());
                    view.setText(getList().get(position));
                    return view;
                }
            };
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onItemClicked(int position) {
        }
    }

    private static String stateText(HHActivity page) {
        View stateView = (View) page.findViewById(R.id.hh_tv_load).getParent();
        // Returns null when the state view is hidden, which is how SUCCESS is recognised.
        return stateView.getVisibility() == View.VISIBLE ? ((TextView) page.findViewById(R.id.hh_tv_load)).getText().toString() : null;
    }

    @Test
    public void titleBarShowsTitleAndBackFinishesThePage() {
        DataPage page = Robolectric.buildActivity(DataPage.class).setup().get();
        page.setTopTitle("Stations");
        assertEquals("Stations", ((TextView) page.findViewById(R.id.hh_tv_title)).getText().toString());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.hh_ll_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadStatesShowAndRetryReloads() {
        DataPage page = Robolectric.buildActivity(DataPage.class).setup().get();
        // Right after setup the page shows loading and has called onPageLoad once.
        assertEquals(page.getString(R.string.hh_loading), stateText(page));
        assertEquals(1, page.loads);

        page.changeLoadState(HHLoadState.FAILED);
        assertEquals(page.getString(R.string.hh_load_failed), stateText(page));
        ((View) page.findViewById(R.id.hh_tv_load).getParent()).performClick();
        assertEquals(page.getString(R.string.hh_loading), stateText(page));
        assertEquals(2, page.loads);

        page.changeLoadState(HHLoadState.NODATA);
        assertEquals(page.getString(R.string.hh_no_data), stateText(page));
        ((View) page.findViewById(R.id.hh_tv_load).getParent()).performClick();
        // The no-data state retries the same way, making 3.
        assertEquals(3, page.loads);

        assertEquals(0, page.contentBuilds);
        page.changeLoadState(HHLoadState.SUCCESS);
        // A second SUCCESS does not rebuild the content: contentBuilds stays 1.
        page.changeLoadState(HHLoadState.SUCCESS);
        assertEquals(null, stateText(page));
        assertEquals(1, page.contentBuilds);
        assertSame(page.content, page.getBaseView());
        assertEquals(View.VISIBLE, page.content.getVisibility());
    }

    @Test
    public void messagesFromWorkerThreadsReachProcessHandlerMsg() throws Exception {
        DataPage page = Robolectric.buildActivity(DataPage.class).setup().get();
        // Sent from a non-main thread; the message is queued on the main looper and reaches
        // processHandlerMsg only when that looper runs.
        Thread worker = new Thread(() -> page.sendMessageWhat(7));
        worker.start();
        worker.join();
        // Robolectric's main looper runs queued messages only when told to idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(7), page.messages);
    }

    @Test
    public void listPageFailsThenRetriesIntoTheList() throws Exception {
        ListPage.pages.clear();
        ListPage.pages.add(null);
        ListPage.pages.add(Arrays.asList("a", "b"));
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        // The first queued entry is null, so the first request fails.
        awaitState(page, page.getString(R.string.hh_load_failed));

        ((View) page.findViewById(R.id.hh_tv_load).getParent()).performClick();
        // The retry takes the second queued page, and the state view hides.
        awaitState(page, null);
        assertEquals(Arrays.asList("a", "b"), page.getDataList());
        // a full page gets the loading footer for the next one
        assertEquals(1, page.getListView().getFooterViewsCount());
        // The adapter the ListView holds also counts headers and the one footer: 2 items + headers
        // + 1.
        assertEquals(2 + page.getListView().getHeaderViewsCount() + 1, page.getListView().getAdapter().getCount());
    }

    private static void awaitState(HHActivity page, String text) throws InterruptedException {
        // Up to 250 polls 20 ms apart, about 5 seconds; the final assert then reports the state
        // actually shown.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String shown = stateText(page);
            if (text == null ? shown == null : text.equals(shown)) {
                return;
            }
            Thread.sleep(20);
        }
        assertEquals(text, stateText(page));
    }
}
