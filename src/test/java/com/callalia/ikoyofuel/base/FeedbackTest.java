/*
 * Tests the help-and-feedback page as a logged-in driver. One run reaches the page from settings,
 * picks the suggestion type, fills in content, phone and photos, and checks the record the server
 * keeps. The other run checks the refusals for empty content and for a malformed phone, and that
 * no record is kept. submit taps the title bar's right text, which acts as the send button.
 */
package com.callalia.ikoyofuel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;

import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserSettingActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class FeedbackTest extends AppTestCase {

    private void submit(HelpAndFeedbackActivity page) {
        // The send button is not in the layout; it is the title bar's right text view, reached
        // through the page manager.
        click(((TitleBarViewManager) page.getPageManager().getTopViewManager()).getRightTextView());
    }

    @Test
    public void feedbackIsSentFromSettingsWithItsTypePhoneAndPhoto() throws IOException {
        logIn(DRIVER_PHONE, PASSWORD);
        UserSettingActivity settings = start(UserSettingActivity.class);
        click(settings, R.id.tv_us_help);
        HelpAndFeedbackActivity page = follow(settings, HelpAndFeedbackActivity.class);
        click(page, R.id.rb_suggestion);
        type(page, R.id.et_feedback_content, "希望增加夜间营业的油站筛选");
        type(page, R.id.et_optional_contact, "13912345678");

        GridView photos = page.findViewById(R.id.gv_add_photos);
        photos.performItemClick(null, 0, 0);
        // Tapping the first cell of the grid opens the picker, which is asked for up to 6
        // pictures.
        assertEquals(6, Shadows.shadowOf(page).peekNextStartedActivity().getIntExtra("flag_select_count", 0));
        pickFromGallery(page, picture(), picture(), picture());
        // After three pictures are picked and the first is removed, the grid still counts 3, which
        // fits two pictures plus one add cell; the server keeps 2 images.
        click(photos.getChildAt(0).findViewById(R.id.hh_delete_image));
        assertEquals(3, photos.getAdapter().getCount());
        submit(page);

        assertEquals("感谢您的反馈", toast());
        assertTrue(page.isFinishing());
        Map<String, Object> kept = ServerState.records(server, "feedbacks").get(0);
        assertEquals("希望增加夜间营业的油站筛选", kept.get("feed_back_content"));
        // The suggestion choice is stored as type "2".
        assertEquals("2", kept.get("feed_back_type"));
        assertEquals("13912345678", kept.get("tel_phone"));
        assertEquals(2, ((List<?>) kept.get("images")).size());
    }

    @Test
    public void feedbackNeedsContentAndAWellFormedPhoneWhenOneIsGiven() {
        logIn(DRIVER_PHONE, PASSWORD);
        HelpAndFeedbackActivity page = start(HelpAndFeedbackActivity.class);
        // No type starts out checked, yet the first refusal concerns only the empty content.
        assertFalse(((RadioButton) page.findViewById(R.id.rb_question)).isChecked());
        submit(page);
        assertEquals("反馈内容不能为空", toast());

        type(page, R.id.et_feedback_content, "加油卡充值不到账");
        type(page, R.id.et_optional_contact, "12345");
        submit(page);
        assertEquals("请输入正确的联系方式", toast());
        // After a refusal the page stays open and nothing reaches the server.
        assertFalse(page.isFinishing());
        assertTrue(ServerState.records(server, "feedbacks").isEmpty());
    }
}
