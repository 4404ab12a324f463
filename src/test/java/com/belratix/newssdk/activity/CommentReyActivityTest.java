/*
 * Tests the reply page, which opens with the article url, the item id, the name of the person
 * being answered, and the id of the comment being answered. The first test sends a reply through
 * the comment dialog. It then checks that the web view reloads its comments and that the "data"
 * preferences hold a comment sum of "1" and the answered comment's id. The second test drives the
 * page's WebViewClient: the page's own url returns true, while any other url returns false and is
 * loaded into the same web view.
 */
package com.belratix.newssdk.activity;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.belratix.example.NewsHostExampleTest;
import com.torterex.hjtx.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentReyActivityTest {

    /**
     * The "commentId" extra is the value later stored as mainReplyId; "replyName" fills the reply
     * prompt.
     */
    private static CommentReyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReyActivity.class)
                .putExtra("url", NewsHostExampleTest.ARTICLE).putExtra("item", "n1")
                .putExtra("replyName", "Lee").putExtra("commentId", "n1-1");
        return Robolectric.buildActivity(CommentReyActivity.class, intent).setup().get();
    }

    @Test
    public void replyIsSubmittedAndItsCountsKept() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        NewsHostExampleTest.fillNewsAgent(true);
        CommentReyActivity page = open();
        WebView webView = page.findViewById(R.id.content_web);
        TextView reply = page.findViewById(R.id.replay_comment_layout);
        // The prompt is built from replyName.
        assertEquals("回复 Lee：", reply.getText().toString());

        reply.performClick();
        // Lets the dialog fragment commit so its view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = page.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.belratix_comment_edit)).setText("Agreed");
        dialog.findViewById(R.id.belratix_comment_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "javascript:loadComments('init')".equals(shadowOf(webView).getLastLoadedUrl()));

        // These preference values are written after the send succeeds: one reply gives cmtSum "1",
        // and mainReplyId comes from the commentId extra.
        SharedPreferences data = page.getSharedPreferences("data", Context.MODE_PRIVATE);
        assertEquals("1", data.getString("cmtSum", ""));
        assertEquals("n1-1", data.getString("mainReplyId", ""));
        server.stop();
    }

    @Test
    public void linksOtherThanThePageOpenInItsWebView() {
        // No stub server is started, because this test only checks url handling.
        NewsHostExampleTest.fillNewsAgent(true);
        CommentReyActivity page = open();
        WebView webView = page.findViewById(R.id.content_web);
        assertEquals(NewsHostExampleTest.ARTICLE, shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, NewsHostExampleTest.ARTICLE));
        String other = "https://r.content.example/news/n2.html";
        // Returning false while the last loaded url changes shows that the client loads other
        // links into this web view itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other));
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());
    }
}
