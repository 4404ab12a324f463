/*
 * Shows an ad's landing page in a WebView inside an activity that closes on a right swipe.
 * onCreate loads the layout by resource name and copies linkUrl, title and imageUrl from the
 * launching intent into fields. showContent then binds the WebView and loads linkUrl with
 * JavaScript and DOM storage turned on. Its client hides the view while a page loads, shows it
 * when loading ends, and loads a bundled asset page on error. Subclasses read the stored values
 * through the getters once onCreate has run.
 */
package com.belratix.adagent.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.adagent.device.Logger;
import com.belratix.adagent.device.ResourceUtils;

public class ContentAdActivity extends SwipeBackActivity {
    private String linkUrl = null;
    private String title = null;
    private String imageUrl = null;
    private WebView webView;
    private String launchArg;


    /**
     * The system uses this no-arg constructor when the activity is started from an intent, so
     * launchArg stays null in that case.
     */
    public ContentAdActivity() {

    }

    public ContentAdActivity(String launchArg) {
        this.launchArg = launchArg;
    }

    private void initWebView() {
        webView = (WebView) findViewById(ResourceUtils.getResId(this, "id",
                "wv_webview"));

    }

    /**
     * Each extra overwrites its field only when the key is present, so a missing key leaves that
     * field null.
     */
    private void readIntentExtras() {
        // save instance parameters
        if (getIntent().getStringExtra("linkUrl") != null)
            linkUrl = getIntent().getStringExtra("linkUrl");
        if (getIntent().getStringExtra("title") != null)
            title = getIntent().getStringExtra("title");
        if (getIntent().getStringExtra("imageUrl") != null)
            imageUrl = getIntent().getStringExtra("imageUrl");
    }

    public void showContent() {
        // The view is looked up again on every call, so a call made after setContentView binds the
        // WebView of the new layout.
        initWebView();
        Logger.log("linkUrl=======================" + linkUrl);
        Logger.log("wv_webview=====================" + webView);
        webView.loadUrl(linkUrl);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        Logger.log("setDomStorageEnabled(true)");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The view stays GONE from onPageStarted until this point, so only finished pages
                // are shown.
                webView.setVisibility(View.VISIBLE);
                Logger.log("onPageFinished..+");
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                Logger.log("onPageStarted..+");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                Logger.log("showDetailContent onReceivedError 出错啦..+"+ failingUrl);
                // Loading the asset page fires onPageStarted and onPageFinished again, so the view
                // becomes visible once the error page finishes.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");

            }
        });

        webView.loadUrl(this.linkUrl);

    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name through ResourceUtils, so a layout with this name must exist
        // at runtime. readIntentExtras must run before showContent, because showContent loads
        // linkUrl.
        setContentView(ResourceUtils.getResId(this, "layout", "belratix_activity_content_ad"));
        readIntentExtras();
        showContent();
        Logger.log("ContentAdActivity=======onCreate");
    }

}
