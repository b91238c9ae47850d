/*
 * Covers the station detail page for station 1. It shows prices, phones and a review count, hands
 * the station's coordinates to navigation, and opens the order page. It also covers the picture
 * browser that saves an image, and posting a review that changes the counts and heads the review
 * list. The detail page opens without a login unless the test logs in first, which the last test
 * uses.
 */
package com.callalia.ikoyofuel.activity.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.base.ImageBrowerActivity;
import com.callalia.ikoyofuel.base.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class StationDetailTest extends AppTestCase {

    private FillDetailActivity openStation1() {
        return start(FillDetailActivity.class, "filling_station_id", "1", "title", "金水路加油站");
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsPricesAndPhonesAndGuidesToTheStation() {
        logIn(DRIVER_PHONE, PASSWORD);
        FillDetailActivity detail = openStation1();
        List<String> texts = allTexts(detail.getWindow().getDecorView());
        // The list price 7.50 and 7.13 both appear, together with the station and user phones.
        // "评价（2）" is the seeded review count.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("92#汽油", "7.50", "7.13", "0371-60000001", "13800000009", "评价（2）")));

        click(detail, R.id.tv_guide);
        NavigationActivity navi = follow(detail, NavigationActivity.class);
        // Navigation receives the station's latitude and longitude as e_la and e_lo.
        assertEquals(34.7612, navi.getIntent().getDoubleExtra("e_la", 0), 1e-6);
        assertEquals(113.6901, navi.getIntent().getDoubleExtra("e_lo", 0), 1e-6);
        // Back on the navigation page asks for confirmation, and only the sure button finishes it.
        navi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定退出导航吗？", text(dialog().getWindow().getDecorView(), R.id.hh_tv_dialog_message));
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        assertTrue(navi.isFinishing());

        // a driver may pay at an authenticated station
        click(detail, R.id.tv_add_order);
        assertEquals("1", follow(detail, FillAddOrderActivity.class).getIntent().getStringExtra("station_id"));
    }

    @Test
    public void aStationPictureOpensInTheBrowserAndIsSavedThenTheBrowserCloses() {
        logIn(DRIVER_PHONE, PASSWORD);
        FillDetailActivity detail = openStation1();
        // The banner's first child is taken as its ViewPager, and clicking its first page starts
        // the browser.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.hh_bv_fill)).getChildAt(0);
        click(banner.getChildAt(0));
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        // Builds the browser from the started intent by hand so the test owns its lifecycle. It is
        // torn down in order through pause, stop and destroy at the end.
        ActivityController<ImageBrowerActivity> browser = Robolectric.buildActivity(ImageBrowerActivity.class, next).setup();
        // Shows as "1/2", meaning the first of the station's two pictures.
        assertEquals("1/2", text(browser.get(), R.id.hh_tv_title));
        click(browser.get(), R.id.hh_tv_title_right);
        idle();
        String saved = toast();
        assertTrue(saved, saved.startsWith("图片已保存到："));
        // The saved path is the toast text after its prefix, and the file there must be non-empty.
        assertTrue(new File(saved.substring("图片已保存到：".length())).length() > 0);
        browser.pause().stop().destroy();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostedReviewShowsInTheListAndMovesTheScores() throws IOException {
        logIn(DRIVER_PHONE, PASSWORD);
        FillDetailActivity detail = openStation1();
        click(detail, R.id.tv_add_comment);
        FillAddCommentActivity add = follow(detail, FillAddCommentActivity.class);
        // An empty review text is refused before anything is sent.
        click(add, R.id.tv_facsc_submit);
        assertEquals("请输入评价内容", toast());

        ((RatingBar) add.findViewById(R.id.rb_facsc_shop_star)).setRating(2f);
        ((RatingBar) add.findViewById(R.id.rb_facsc_service_star)).setRating(3f);
        type(add, R.id.et_facsc_content, "排队有点久");
        android.widget.GridView photos = add.findViewById(R.id.agv_facsc_gallery);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        pickFromGallery(add, picture(), picture());
        click(add, R.id.tv_facsc_submit);
        assertEquals("评价成功", toast());
        assertTrue(add.isFinishing());
        Map<String, Object> sent = ServerState.record(server, "comments", "comment_content", "排队有点久");
        // The float ratings reach the server as "2.0" and "3.0".
        assertEquals("2.0", sent.get("score"));
        assertEquals("3.0", sent.get("service_score"));

        detail = openStation1();
        // The new review raises the total from 2 to 3, and the count shown under general reads 1.
        assertEquals("评价（3）", text(detail, R.id.tv_comment_count));
        assertEquals("一般（1）", text(detail, R.id.tv_general_count));
        click(detail, R.id.tv_comment);
        FillCommentListActivity comments = follow(detail, FillCommentListActivity.class);
        List<String> texts = allTexts((ListView) comments.findViewById(R.id.hh_lv_base));
        // newest first
        assertTrue(texts.toString(), texts.indexOf("排队有点久") >= 0 && texts.indexOf("排队有点久") < texts.indexOf("扫码付款很方便。"));
    }

    @Test
    public void reviewsNeedAVerifiedUserAndPayingNeedsADriver() {
        // No login here, so the review button asks for verification and the order button is
        // hidden.
        FillDetailActivity detail = openStation1();
        click(detail, R.id.tv_add_comment);
        assertEquals("请先完成实名认证", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_order).getVisibility());
    }
}
