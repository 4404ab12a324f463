/*
 * Opens the link passed in the launching Intent's "url" extra in a WebView and shows a loading
 * image until the page finishes. onCreate calls initViews, which sets the layout, finds the
 * WebView and the loading image, reads the extra and calls loadPage. loadPage configures the
 * settings and installs chromeClient. It then installs a WebViewClient that forwards link handling
 * to the webViewClient field, switches between the page and the loading image around each load,
 * and loads a bundled network-failure page when a load fails.
 */
package com.belratix.newssdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.tools.ResourceUtil;
import com.belratix.newssdk.tools.TLog;

/**
 * 用于显示广告页
 */
public class AdvertActivity extends SlideActivity {

    /**
     * Stays null when the Intent has no url extra; loadPage is still called with it.
     */
    private String url;
    private WebView webView;
    private ImageView loadingView;


    /**
     * loadPage installs this client and then installs a wrapper client, which replaces it as the
     * active client; the wrapper forwards only shouldOverrideUrlLoading to this one.
     */
    WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            String tel = "tel:";
            // tel: links open the dialer instead of loading. For example, tel:12345 has its prefix
            // stripped to 12345 and is rebuilt as a tel Uri, and true is returned so the WebView
            // does not navigate; every other URL gets the default handling.
            if (url.startsWith(tel)) {
                url = url.replace(tel, "");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", url, null)));
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }

            return ret;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        // Cancelling makes the load fail instead of continuing past a certificate error.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消请求
            handler.cancel();
        }
    };


    WebChromeClient chromeClient = new WebChromeClient(){



        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // Grants geolocation only to origins whose scheme is https, compared case-insensitively,
        // so an http origin or a null origin gets false. The third argument false means the choice
        // is not retained, so the next request asks again.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            boolean secureOrigin = origin != null
                    && "https".equalsIgnoreCase(Uri.parse(origin).getScheme());
            callback.invoke(origin, secureOrigin, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Rather than opening a new window, this passes the same WebView back through the
        // transport message, so a page's request for a new window loads in this one.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport =
                    (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

    };

    /**
     * Chooses resource ids with the same NewsAgent.as and getId test used by the other activities:
     * ResourceIds constants, or names resolved at runtime through ResourceUtil.getResId.
     */
    private void initViews(){
        if(NewsAgent.as.equals(NewsAgent.getId)){
            setContentView(ResourceIds.LayoutRes.belratix_advert_activity);

            // 获取webView控件
            webView = (WebView)findViewById(ResourceIds.IdRes.wv_advert_activity);
            // 获取webview加载控件
            loadingView = (ImageView)findViewById(ResourceIds.IdRes.img_waiting);
            loadingView.setImageResource(ResourceIds.DrawableRes.belratix_loading);
        }else{
            setContentView(ResourceUtil.getResId(this, "layout", "belratix_advert_activity"));

            // 获取webView控件
            webView = (WebView)findViewById(ResourceUtil.getResId(this, "id", "wv_advert_activity"));
            // 获取webview加载控件
            loadingView = (ImageView)findViewById(ResourceUtil.getResId(this, "id", "img_waiting"));
            loadingView.setImageResource(ResourceUtil.getResId(this, "drawable", "belratix_loading"));
        }
        Intent in = getIntent();
        if(in.hasExtra("url")){
            url = in.getStringExtra("url");// 跳转的链接
        }
        // 开始加载页面
        loadPage(url);
    }
    

    /**
     * All settings and clients are applied before the final loadUrl, so the first load already
     * uses them.
     */
    private void loadPage(String pageUrl){

        TLog.log("AdvertActivity pageUrl=" + pageUrl);

        WebSettings webSetting = webView.getSettings();

        webSetting.setSupportZoom(true);	//可以缩放
        webSetting.setLoadWithOverviewMode(true);
        //将图片调整到适合webview的大小
        webSetting.setUseWideViewPort(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        //设置加载图片
        webSetting.setLoadsImagesAutomatically(true);
        // Mixed content mode exists only from Lollipop (API 21), so older versions skip this call;
        // compatibility mode lets some insecure subresources load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting
                                .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setJavaScriptEnabled(true);

        webView.setWebChromeClient(chromeClient); //辅助 WebView 处理 Javascript 的对话框,网站图标,网站标题,加载进度等
        webView.setWebViewClient(webViewClient); //处理各种通知 & 请求事件

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);

        // This wrapper becomes the active client; its page callbacks drive the loading image, and
        // it routes link handling through webViewClient so tel: links still open the dialer.
        webView.setWebViewClient(new WebViewClient(){

            @Override // 拨号链接交给 webViewClient 处理
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override // DOM 结构加载完成的回调
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webView != null){
                    // Each finished page shows the WebView and hides the loading image, and
                    // onPageStarted does the reverse, so every redirect or new navigation briefly
                    // brings the loading image back.
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }

                TLog.log("onPageFinished...................");
            }

            // 页面开始加载的回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(webView != null){
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                TLog.log("onPageStarted...................");
            }

            //内容加载出错的回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                TLog.log("showDetailContent onReceivedError 出错啦...+"+failingUrl);

                // Any reported load error replaces the page with a network-failure page bundled in
                // the app's assets.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });

        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化webview
        initViews();
    }
}
