/*
 * Tests the customer service chat page, and the message page it links to, against the test server.
 * The chat is a ListView. Row 0 lists the question classes. A sent question or a tapped class adds
 * an echo row, and the reply row after it holds a nested list of matching answers. row, questions
 * and titles step from the page to a row, then to that row's nested list, then to the title
 * strings of that list. The last test reads the stored message back from the server's asks
 * records.
 */
package com.callalia.ikoyofuel.second.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.ServerState;

public class CustomerServiceTest extends AppTestCase {

    private UserCustomerServiceActivity openService() {
        logIn(DRIVER_PHONE, PASSWORD);
        return start(UserCustomerServiceActivity.class);
    }

    /** the chat row at position, as the list shows it */
    private static View row(UserCustomerServiceActivity page, int position) {
        ListView chat = page.findViewById(R.id.lv_cs);
        return chat.getAdapter().getView(position, null, chat);
    }

    private static ListView questions(View row) {
        return row.findViewById(R.id.lv_question);
    }

    private static List<String> titles(ListView questions) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = questions.getAdapter();
        // An empty nested list gives an empty result, as in the emoji test.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, questions);
            out.add(((TextView) item.findViewById(R.id.tv_item_question_question)).getText().toString());
        }
        return out;
    }

    @Test
    public void aTypedQuestionGetsTheAnswersWhoseTitlesMatchItAndAnAnswerOpensItsPage() {
        UserCustomerServiceActivity page = openService();
        assertEquals(Arrays.asList("账户与密码", "加油与支付", "积分商城"), titles(questions(row(page, 0))));

        type(page, R.id.et_cs_input, "支付密码忘记了");
        click(page, R.id.tv_cs_send);
        // The echo row shows the sent text in tv_item_notice_time.
        assertEquals("支付密码忘记了", ((TextView) row(page, 1).findViewById(R.id.tv_item_notice_time)).getText().toString());
        ListView answers = questions(row(page, 2));
        // Each answer title shares words with the typed question, such as 支付 or 密码.
        assertEquals(Arrays.asList("如何设置支付密码", "忘记登录密码怎么办", "余额支付失败怎么办"), titles(answers));

        // performItemClick with a null view runs the list's item listener for position 0.
        answers.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewHelperActivity.class.getName(), opened.getComponent().getClassName());
        // The first answer opens WebViewHelperActivity at the server's page/answer/2, so the path
        // carries the answer's id, 2, not its position, 0.
        assertEquals(server.baseUrl() + "page/answer/2", opened.getStringExtra("url"));
    }

    @Test
    public void anEmojiFromThePanelIsAskedAsAQuestion() {
        UserCustomerServiceActivity page = openService();
        click(page, R.id.cb_cs_emotion);
        assertTrue(page.findViewById(R.id.rl_cs_emotion).isShown());
        GridView faces = (GridView) ((ViewPager) page.findViewById(R.id.vp_cs_emotion)).getChildAt(0);
        // Position 3 on the first page of faces puts its bracketed name into the input box as
        // text.
        faces.performItemClick(null, 3, 3);
        assertEquals("[害羞]", ((TextView) page.findViewById(R.id.et_cs_input)).getText().toString());

        click(page, R.id.tv_cs_send);
        // There are three rows after sending: the greeting row, the emoji echo, and a reply whose
        // answer list is empty.
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_cs)).getCount());
        assertEquals(0, questions(row(page, 2)).getAdapter().getCount());
    }

    @Test
    public void aGalleryPictureIsAskedAsAQuestionAndAnswered() throws IOException {
        UserCustomerServiceActivity page = openService();
        click(page, R.id.tv_cs_service);
        pickFromGallery(page, picture());
        // The picture's echo row shows the image view, and a reply row follows it, making three
        // rows.
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.iv_item_notice_text_image).getVisibility());
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_cs)).getCount());
    }

    @Test
    public void aClassTapListsItsAnswers() {
        UserCustomerServiceActivity page = openService();
        // Tapping the third class in row 0 adds that class title as the question, as if it had
        // been typed.
        questions(row(page, 0)).performItemClick(null, 2, 2);
        idle();
        assertEquals("积分商城", ((TextView) row(page, 1).findViewById(R.id.tv_item_notice_time)).getText().toString());
        assertEquals(Arrays.asList("积分如何兑换商品", "订单如何申请售后"), titles(questions(row(page, 2))));
    }

    @Test
    public void aMessageIsLeftWithAPictureAndAnEmptyOneRefused() throws IOException {
        UserCustomerServiceActivity page = openService();
        row(page, 0).findViewById(R.id.tv_send_message).performClick();
        CustomerMessagerActivity message = follow(page, CustomerMessagerActivity.class);
        click(message, R.id.tv_cm_send);
        // An empty message is refused with a toast.
        assertEquals("请输入留言内容", toast());

        click(message, R.id.iv_cm_image);
        pickFromGallery(message, picture());
        type(message, R.id.et_cm_input, "加油站什么时候开门？");
        click(message, R.id.tv_cm_send);

        assertEquals("留言成功", toast());
        assertTrue(message.isFinishing());
        // get(0) relies on this message being the first record in asks.
        Map<String, Object> kept = ServerState.records(server, "asks").get(0);
        assertEquals("加油站什么时候开门？", kept.get("ask_words"));
        // The picture is stored as a reference that starts with @/files/.
        assertTrue(kept.get("ask_img").toString().startsWith("@/files/"));
    }
}
