/*
 * Tests the ad JavaScript bridge: building CPlusBJsAdInterface on a web view exposes an object
 * named _ADCPLUSB, which the test calls through Pages.js the way a page script would. _getAdInfo
 * returns JSON whose uuid matches AdManager's. openAd takes an ad's JSON, sends a click report to
 * the stub server, logs the request, and starts AdShareActivity with the ad's link and image url.
 * The stub server address must be in the hjtx.server property before the bridge is used.
 */
package com.belratix.adagent.itf;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static com.belratix.Pages.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.belratix.adagent.AdManager;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.activity.AdShareActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CPlusBJsAdInterfaceTest {

    /**
     * The ad's imageUrl is percent-encoded, and the started page is expected to receive it
     * decoded, so openAd decodes it on the way.
     */
    private static final String AD = "{\"ad_id\":\"a7\",\"order_id\":\"o1\",\"code_id\":\"c1\",\"material_id\":\"m1\","
            + "\"ad_type\":\"大图\",\"is_default\":\"N\",\"group_id\":\"g1\",\"plan_id\":\"p1\",\"originality_id\":\"r1\","
            + "\"media_id\":\"md1\",\"platform_type\":\"android\",\"url\":\"https://ads.example/offer/7\","
            + "\"title\":\"Spring offer\",\"imageUrl\":\"https%3A%2F%2Fads.example%2Fimg%2F7.png\"}";

    @Test
    public void pageOpensAnAdWithAClickReport() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        NewsHostExampleTest.fillNewsAgent(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(host);
        host.setContentView(webView);
        // The constructor is called only for its side effect of registering the bridge on the web
        // view.
        new CPlusBJsAdInterface(host, webView, new AdShareActivity());

        String uuid = new JSONObject((String) js(webView, "_ADCPLUSB", "_getAdInfo")).getString("uuid");
        // 36 characters is the length of a hyphenated UUID string: 32 hex digits plus 4 hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, AdManager.getUuid());

        js(webView, "_ADCPLUSB", "openAd", AD);
        String report = "sendClickReport " + server.baseUrl() + "promotion/clk 200";
        // The report is awaited rather than asserted at once. The log line must show the clk url
        // under the stub server's base, status 200, and a body containing "count":1.
        await(() -> ShadowLog.getLogsForTag("adagent").stream().anyMatch(l -> l.msg.startsWith(report) && l.msg.contains("\"count\":1")));
        assertTrue(ShadowLog.getLogsForTag("adagent").stream().anyMatch(l -> l.msg.startsWith("openAd====reqJson=={\"uuid\":\"" + uuid + "\"")));
        // Runs any work openAd posted to the main thread, including the activity start, before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdShareActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://ads.example/offer/7", ad.getStringExtra("linkUrl"));
        assertEquals("https://ads.example/img/7.png", ad.getStringExtra("imageUrl"));
        server.stop();
    }
}
