/*
 * Base article screen. Its intent extras are read into fields on create and again on every new
 * intent. showView attaches two JavaScript bridges and an error handler before loading the url.
 * The bridges call back into onLoaded, loadTopicID and refreshCommentNum, which do nothing here
 * and are the hooks a subclass overrides.
 */
package com.belratix.newssdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.itf.CPlusBJsLbmInterface;
import com.belratix.newssdk.itf.ContentLoader;
import com.belratix.newssdk.tools.ResourceUtil;
import com.belratix.newssdk.tools.TLog;

import org.json.JSONObject;

/**
 * Article page: shows the item's url (intent extra "url", else the source url given to the
 * constructor) in the layout's content_web WebView with the SDK's JavaScript bridges. The extras
 * spot, set and mid travel with the item's events. Subclasses set the layout and add the bottom bar.
 */
public class ContentViewActivity extends FragmentActivity {

    /**
     * Page used when the intent has no url extra; fixed at construction, and "" through the
     * no-argument constructor that Android uses to create activities.
     */
    private final String srcUrl;
    private String url;
    private String spotTag;
    private String set;
    private String menuId;
    private WebView webView;

    public ContentViewActivity() {
        this("");
    }

    public ContentViewActivity(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, matching the fields that
        // readExtras refreshes.
        setIntent(intent);
        readExtras(intent);
    }

    private void readExtras(Intent intent) {
        // hasExtra decides, so an extra present with a null value gives a null url rather than
        // srcUrl; the other three fields are null when their extra is absent.
        url = intent.hasExtra("url") ? intent.getStringExtra("url") : srcUrl;
        spotTag = intent.getStringExtra("spot");
        set = intent.getStringExtra("set");
        menuId = intent.getStringExtra("mid");
    }

    /** Loads the item's page into content_web, with the detail bridge and the content loader. */
    public void showView() {
        // Both branches must find the same view. findViewById returns null when the current layout
        // has no content_web, and webView is dereferenced below.
        if (NewsAgent.as.equals(NewsAgent.getId)) {
            webView = findViewById(ResourceIds.IdRes.content_web);
        } else {
            webView = findViewById(ResourceUtil.getResId(this, "id", "content_web"));
        }
        TLog.log("ContentViewActivity showView url=" + url);
        new CPlusBJsLbmInterface(url, this, webView, menuId, this);
        // The same "data" preferences and an editor on them go to ContentLoader, which writes
        // comment counts there.
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        new ContentLoader(preferences, preferences.edit(), url, this, webView, getSupportFragmentManager());
        // Set after the bridges and before loadUrl; any load error replaces the page with the
        // bundled asset page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.log("showView onReceivedError " + failingUrl);
                view.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        webView.loadUrl(url);
    }

    /** The page has handed over its item (title, item_id, fmedia, _IMAGES ...). */
    public void onLoaded(JSONObject json) {
    }

    /** The page has handed over its item, which may carry the comment topic_id. */
    public void loadTopicID(JSONObject json) {
    }

    /** The page's comments have changed; subclasses fetch the count again. */
    public void refreshCommentNum() {
    }

    public String getUrl() {
        return url;
    }

    public String getSpotTag() {
        return spotTag;
    }

    public String getSet() {
        return set;
    }

    public String getMenuId() {
        return menuId;
    }

    public WebView getWebView() {
        return webView;
    }
}
