/*
 * Shows how a host app sets up the news SDK. fillNewsAgent is the common setup every other test
 * calls. It writes the static NewsAgent identity and a signed-in or signed-out user, names the
 * login screen, registers SystemShare and a ShareCommentViewActivity under the key "host", and
 * then creates AdConfig. Because these values are static, each call overwrites what an earlier
 * test left, which lets a test switch the user mid-way. The one test here opens the article page
 * and checks that its web view loads the url extra.
 */
package com.belratix.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.belratix.adagent.config.AdConfig;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.activity.ShareCommentViewActivity;
import com.belratix.newssdk.share.ShareHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host side of the news SDK: fills NewsAgent, starts AdConfig, gives a share platform, opens the SDK's article page. */
@RunWith(RobolectricTestRunner.class)
public class NewsHostExampleTest {

    /**
     * Used by other tests as both the loaded url and the shared text.
     */
    public static final String ARTICLE = "https://r.content.example/news/n1.html";

    /** The host's share platform: Android's share sheet with the item's title and url. */
    public static class SystemShare implements ShareHandler {
        @Override
        public void share(String json, Activity activity) {
            try {
                JSONObject item = new JSONObject(json);
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, item.optString("title"))
                        .putExtra(Intent.EXTRA_TEXT, item.optString("url"));
                // The chooser wraps the send intent, so callers find the title and url under
                // EXTRA_INTENT of the started activity.
                activity.startActivity(Intent.createChooser(send, item.optString("title")));
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked, carrying the raw text as the message.
                throw new IllegalArgumentException(json, e);
            }
        }
    }

    /** The host's sign-in screen, opened when a signed-out user comments. */
    public static class HostLogin extends Activity {
    }

    public static void fillNewsAgent(boolean signedIn) {
        NewsAgent.setAppKey("host-key");
        NewsAgent.setUuid("host-uuid");
        NewsAgent.setAppid("host-app");
        NewsAgent.setWebviewUrl("https://r.content.example/news/list.html");
        // A signed-out user is given a null user id.
        NewsAgent.setUserInfo(new NewsAgent.UserInfo(signedIn, signedIn ? "u1" : null));
        NewsAgent.setLoginClass(HostLogin.class);
        // The same key "host" is used for contentName and for both maps below, so a lookup by
        // contentName finds these entries.
        NewsAgent.contentName = "host";
        NewsAgent.getShareMap().put("host", new SystemShare());
        NewsAgent.getContentMap().put("host", new ShareCommentViewActivity(""));
        // AdConfig is created last, after NewsAgent has been filled.
        AdConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hostOpensArticlePage() {
        fillNewsAgent(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCommentViewActivity.class)
                .putExtra("url", ARTICLE).putExtra("mid", "tab1");
        ShareCommentViewActivity page = Robolectric.buildActivity(ShareCommentViewActivity.class, intent).setup().get();
        assertEquals(ARTICLE, shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
