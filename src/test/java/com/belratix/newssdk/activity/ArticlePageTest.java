/*
 * Tests the article pages against a stub server that is started before each test and stopped after
 * it. open starts a page with the article url. It then calls _NEWSSDK.loadContent with ITEM as the
 * page's script would, and idles the main looper so the page shows the item. The signed-in test
 * covers the comment count, favouriting stored in FavoriteStore, a comment that reloads the list
 * and raises the count, reposting through the host's share sheet, the share popup's favourites
 * entry, and a failed comment. The signed-out test checks that commenting opens the host's sign-in
 * screen and that a comment fails once the server path is broken.
 */
package com.belratix.newssdk.activity;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static com.belratix.Pages.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.tools.FavoriteStore;
import com.torterex.hjtx.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    /**
     * fmedia becomes the page title, and item_id "n1" is the key under which favourites are
     * stored.
     */
    private static final String ITEM = "{\"item_id\":\"n1\",\"title\":\"Rates fall\",\"fmedia\":\"Daily News\",\"topic_id\":7}";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Set before each page is built, because the page reads the server address for its
        // requests.
        System.setProperty("hjtx.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Restores NewsAgent.as, which the signed-out test changes, so the static value does not
        // leak into later tests.
        NewsAgent.as = NewsAgent.getId;
    }

    private <T extends ContentViewActivity> T open(Class<T> type) throws Exception {
        Intent intent = new Intent(app, type).putExtra("url", NewsHostExampleTest.ARTICLE).putExtra("mid", "tab1");
        T page = Robolectric.buildActivity(type, intent).setup().get();
        js(page.getWebView(), "_NEWSSDK", "loadContent", ITEM);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Clicking the write area shows a dialog fragment tagged "dialog". The looper is idled so that
     * fragment is committed and has a view before it is looked up. The idle of one second after
     * send lets main-thread work that was posted with a delay run.
     */
    private static void writeComment(FragmentActivity page, String text) {
        page.findViewById(R.id.write_comment_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = page.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.belratix_comment_edit)).setText(text);
        dialog.findViewById(R.id.belratix_comment_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the resource id the icon's drawable was created from, so it can be compared with
     * belratix_shoucang_false or belratix_shoucang_true.
     */
    private static int favourIcon(FragmentActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.action_favor)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedInReaderCountsFavoursCommentsAndShares() throws Exception {
        NewsHostExampleTest.fillNewsAgent(true);
        ShareCommentViewActivity page = open(ShareCommentViewActivity.class);
        page.onLoaded(null);
        page.loadTopicID(null);
        TextView count = page.findViewById(R.id.action_comment_count);
        assertEquals("Daily News", ((TextView) page.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals(R.drawable.belratix_shoucang_false, favourIcon(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count arrives from the stub server, so it is awaited until it shows "0" and is
        // visible.
        await(() -> "0".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.action_favor).performClick();
        assertTrue(FavoriteStore.isCollected(page, "n1"));
        assertEquals(R.drawable.belratix_shoucang_true, favourIcon(page));

        writeComment(page, "Good news & more");
        // A sent comment makes the page reload its comments with javascript:loadComments('init').
        // The count then moves from 0 to 1.
        await(() -> "javascript:loadComments('init')".equals(shadowOf(page.getWebView()).getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "1".equals(count.getText().toString()));

        page.findViewById(R.id.action_repost).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rates fall", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(NewsHostExampleTest.ARTICLE, send.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.linear_share).performClick();
        // The share area opens a popup; its album button starts the favourites page and dismisses
        // the popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
        assertEquals(CollectViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());

        // Appending "gone/" sends requests to paths the stub server does not serve, so the comment
        // fails and the failure toast appears.
        System.setProperty("hjtx.server", server.baseUrl() + "gone/");
        writeComment(page, "Server down");
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signedOutReaderIsSentToSignInAndARejectedCommentFails() throws Exception {
        NewsHostExampleTest.fillNewsAgent(false);
        // Any non-default value here is undone by stopServer.
        NewsAgent.as = "look-up by name";
        ShareContentViewActivity page = open(ShareContentViewActivity.class);
        page.onLoaded(null);
        page.loadTopicID(null);

        page.findViewById(R.id.action_favor).performClick();
        // A signed-out reader can still favour an item; only commenting needs sign-in.
        assertEquals(R.drawable.belratix_shoucang_true, favourIcon(page));

        writeComment(page, "First!");
        // Sending while signed out starts the host's login class from NewsAgent, and the comment
        // dialog stays open.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsHostExampleTest.HostLogin.class.getName(), next.getComponent().getClassName());
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("dialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView count = page.findViewById(R.id.action_comment_count);
        await(() -> "0".equals(count.getText().toString()));

        // Signing back in puts the user in place for the second comment, which then fails only
        // because of the broken server path.
        NewsHostExampleTest.fillNewsAgent(true);
        System.setProperty("hjtx.server", server.baseUrl() + "gone/");
        writeComment(page, "Second try");
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
