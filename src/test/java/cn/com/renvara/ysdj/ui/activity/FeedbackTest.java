/*
 * Robolectric tests of the help-and-feedback screen, checked against the account server from
 * AppTestSupport. logIn runs before each test: it registers an account, logs in and builds a fresh
 * FeedbackActivity, so every test starts with an empty text field. Submitted text is checked
 * against the server's recorded feedback list, and the phone entry is checked through the intent
 * the activity starts.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import accountserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help and feedback: the text goes to the server; the support numbers open the dialler. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * All three fields are reassigned by logIn before each test.
     */
    private AccountServer server;
    private FeedbackActivity feedback;
    private EditText text;

    @Before
    public void logIn() {
        server = AppTestSupport.server();
        // The account must be added to the server before the login that uses it.
        server.addAccount("2001103", "13820011103", "123456", "Set Tester");
        AppTestSupport.login("2001103", "123456");
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        text = feedback.findViewById(R.id.fee_back_edit);
    }

    @Test
    public void feedbackReachesServer() {
        text.setText("对讲时偶尔有杂音");
        feedback.findViewById(R.id.feed_back_btn).performClick();
        // The text field being cleared is taken as the sign that the server replied with success.
        // The toast and the last recorded feedback entry are checked only after that.
        AppTestSupport.waitUntil(() -> text.length() == 0);
        assertEquals("提交成功，感谢您的反馈", AppTestSupport.toastText());
        assertEquals("对讲时偶尔有杂音", server.feedback().get(server.feedback().size() - 1));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // Comparing the server's feedback count before and after the tap shows that the refusal
        // happens before anything is sent.
        int sent = server.feedback().size();
        feedback.findViewById(R.id.feed_back_btn).performClick();
        assertEquals("请输入内容！", AppTestSupport.toastText());
        assertEquals(sent, server.feedback().size());
    }

    @Test
    public void supportNumberOpensDialler() {
        feedback.findViewById(R.id.tvPhone).performClick();
        // Robolectric records the started intent without running anything, so the test checks only
        // the action and the tel: data.
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-00000000", dial.getDataString());
    }
}
