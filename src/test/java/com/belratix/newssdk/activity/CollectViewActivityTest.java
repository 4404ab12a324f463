/*
 * Tests the favourites page. Two item ids are stored in FavoriteStore, and the page loads
 * favorite.html from the stub server. The page exposes _CPLUSB, whose _getCollectionInfo returns
 * the stored ids joined by commas in the order they were added, together with the host's app key.
 * getItemInfo on an item opens the article page with that item's uri.
 */
package com.belratix.newssdk.activity;

import static com.belratix.Pages.js;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.tools.FavoriteStore;
import com.torterex.hjtx.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectViewActivityTest {

    @Test
    public void favouritesPageGetsTheStoredItemsAndOpensOne() throws Exception {
        StubServer server = StubServer.start(0);
        // The favourites url is built from this property, so it must be set before the page is
        // created.
        System.setProperty("hjtx.server", server.baseUrl());
        NewsHostExampleTest.fillNewsAgent(true);
        Application app = RuntimeEnvironment.getApplication();
        // "add" is the action that stores an id; the two calls give the expected "n1,n2".
        FavoriteStore.updateCollected(app, "n1", "add");
        FavoriteStore.updateCollected(app, "n2", "add");

        CollectViewActivity page = Robolectric.buildActivity(CollectViewActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.content_web);
        assertEquals(server.baseUrl() + "recom/default/favorite.html", shadowOf(webView).getLastLoadedUrl());
        JSONObject info = new JSONObject((String) js(webView, "_CPLUSB", "_getCollectionInfo"));
        assertEquals("n1,n2", info.getString("items"));
        assertEquals("host-key", info.getString("appkey"));

        js(webView, "_CPLUSB", "getItemInfo", "{\"itemid\":\"n2\",\"uri\":\"https://r.content.example/news/n2.html\"}");
        // Runs the activity start that getItemInfo posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent item = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareCommentViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("https://r.content.example/news/n2.html", item.getStringExtra("url"));
        server.stop();
    }
}
