/*
 * Robolectric tests that open each ad page with a link, a title and an image url as extras, and
 * check that its web view loads the link. The full-screen page shows the title, has an empty share
 * area, and finishes when back is clicked. The share page passes the title and link to the host's
 * share platform, which arrives as a chooser. The second test calls the advert page's
 * WebViewClient directly to check that tel links are taken over and that the waiting image shows
 * only while a page loads. open builds each page through its lifecycle, and loaded reads the last
 * url its web view was asked to load.
 */
package com.belratix.adagent.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.activity.AdShareActivity;
import com.belratix.newssdk.activity.AdvertActivity;
import com.torterex.hjtx.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {

    /**
     * One link serves every page, so it can be checked both as the loaded url and as the shared
     * text.
     */
    private static final String LINK = "https://ads.example/offer/7";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The extra's key is a parameter because the content ad pages and AdShareActivity read
     * "linkUrl" while AdvertActivity reads "url". setup() runs create, start and resume, so the
     * web view has already been told to load when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, String linkExtra) {
        Intent intent = new Intent().putExtra(linkExtra, LINK).putExtra("title", "Spring offer")
                .putExtra("imageUrl", "https://ads.example/img/7.png");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The id is passed in because the web view has a different id in each page's layout.
     */
    private static String loaded(Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void adPagesLoadTheirLink() {
        // The host's share handler and content name must be registered before the share page is
        // clicked, because the click is expected to reach SystemShare.
        NewsHostExampleTest.fillNewsAgent(true);
        assertEquals(LINK, loaded(open(ContentAdActivity.class, "linkUrl"), R.id.wv_webview));

        ContentFullAdActivity full = open(ContentFullAdActivity.class, "linkUrl");
        assertEquals(LINK, loaded(full, R.id.wv_webview));
        assertEquals("Spring offer", ((TextView) full.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((ViewGroup) full.findViewById(R.id.rl_clickshare)).getChildCount());
        full.findViewById(R.id.rl_clickback).performClick();
        assertTrue(full.isFinishing());

        AdShareActivity share = open(AdShareActivity.class, "linkUrl");
        assertEquals(LINK, loaded(share, R.id.wv_webview));
        assertEquals("Spring offer", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        share.findViewById(R.id.rl_clickshare).performClick();
        // SystemShare wraps its send intent in a chooser, so the started activity is the chooser
        // and the real intent is read from EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Spring offer", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(LINK, loaded(open(AdvertActivity.class, "url"), R.id.wv_advert_activity));
    }

    @Test
    public void advertPageTakesTelLinksAndShowsLoading() {
        AdvertActivity page = open(AdvertActivity.class, "url");
        WebView webView = page.findViewById(R.id.wv_advert_activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the client handles the tel link itself rather than letting the web
        // view load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4001234567"));

        // The page callbacks are called directly, so the waiting image is checked without any real
        // page load.
        client.onPageStarted(webView, LINK, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_waiting).getVisibility());
        client.onPageFinished(webView, LINK);
        assertEquals(View.GONE, page.findViewById(R.id.img_waiting).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}
