/*
 * Tests the news list tab and its _CPLUSB bridge. ContentFragment is hosted in a plain
 * FragmentActivity with mid "tab1", and its root view is a WebView that loads the list page from
 * the stub server. _getIntegratedInfo returns the host uuid, the app key, and the mid as adspot.
 * getItemInfo opens the article page with the item's uri and the tab's mid, and logs a click under
 * MAgent.TAG. After the server stops, reloadList falls back to a local asset page whose link calls
 * reloadList again.
 */
package com.belratix.newssdk.itf;

import static com.belratix.Pages.js;
import static com.zx.loansupermarket.LoanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import com.belratix.android.MAgent;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.activity.ShareCommentViewActivity;
import com.belratix.newssdk.fragment.ContentFragment;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CPlusBJsLbmInterfaceTest {

    @Test
    public void listPageGetsItsInfoOpensAnItemAndOffersARetryWhenOffline() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        NewsHostExampleTest.fillNewsAgent(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentFragment tab = new ContentFragment();
        Bundle args = new Bundle();
        args.putString("mid", "tab1");
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView list = (WebView) tab.getView();
        // The host set an article-site list url, but the loaded url is news/list.html under the
        // stub server base, so the list page is served from the hjtx.server address.
        assertEquals(server.baseUrl() + "news/list.html", shadowOf(list).getLastLoadedUrl());

        JSONObject info = new JSONObject((String) js(list, "_CPLUSB", "_getIntegratedInfo"));
        assertEquals("host-uuid", info.getString("uuid"));
        assertEquals("host-key", info.getString("appkey"));
        // adspot carries the fragment's mid argument.
        assertEquals("tab1", info.getString("adspot"));

        String item = "{\"itemid\":\"n3\",\"uri\":\"https://r.content.example/news/n3.html\"}";
        js(list, "_CPLUSB", "getItemInfo", item);
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareCommentViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://r.content.example/news/n3.html", opened.getStringExtra("url"));
        assertEquals("tab1", opened.getStringExtra("mid"));
        assertTrue(ShadowLog.getLogsForTag(MAgent.TAG).stream().anyMatch(l -> l.msg.startsWith("click Recomm_cli") && l.msg.contains("n3")));
        // Stopping the server first makes the following reload fail.
        server.stop();

        js(list, "_CPLUSB", "reloadList");
        // The failure is noticed asynchronously, so the fallback page is awaited.
        await(() -> "file:///android_asset/headnews_netfail.html".equals(shadowOf(list).getLastLoadedUrl()));
        // With delimiter \A the whole asset is read as one token. Its retry link calls
        // _CPLUSB.reloadList, which closes the retry loop.
        try (Scanner page = new Scanner(app.getAssets().open("headnews_netfail.html"), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("href=\"javascript:void _CPLUSB.reloadList()\""));
        }
    }
}
