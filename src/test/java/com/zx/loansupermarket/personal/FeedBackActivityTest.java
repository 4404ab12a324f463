/*
 * Robolectric tests of the feedback screen against a fresh StubServer. send types text and taps
 * commit. Empty text is refused locally; real text is accepted, finishes the activity and is
 * recorded by the server; blank text passes the local check but the server reports failure and
 * records nothing.
 */
package com.zx.loansupermarket.personal;

import android.widget.EditText;

import com.torterex.hjtx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StubServer server;
    private FeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(text);
        activity.findViewById(R.id.feedback_commit).performClick();
    }

    @Test
    public void sendsFeedback() throws Exception {
        // Empty text is refused with a toast before any request, so the toast can be read at once.
        send("");
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        send("希望额度更高");
        await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server records exactly one entry, the text as typed.
        assertEquals(Collections.singletonList("希望额度更高"), server.feedback());
    }

    @Test
    public void failedStatusShowsFailure() throws Exception {
        // Spaces alone get past the local empty check and reach the server, which answers with a
        // failure status.
        send("   ");
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.feedback().isEmpty());
    }
}
