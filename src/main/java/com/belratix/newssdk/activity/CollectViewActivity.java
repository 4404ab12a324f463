/*
 * Shows the user's favorites page in a WebView, backed by a list of item ids stored locally.
 * onCreate sets the layout and calls initWebView. That method finds the WebView, enables
 * JavaScript, reads the stored list and attaches a CollectionBinder built from that list and the
 * class of the activity registered under NewsAgent.contentName. It then applies view settings and
 * loads the favorites page through loadPage. loadPage creates a ProgressController around the
 * progress bar and installs clients that drive it, and onDestroy detaches and destroys the
 * WebView.
 */
package com.belratix.newssdk.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.custom.ProgressController;
import com.belratix.newssdk.itf.CollectionBinder;
import com.belratix.newssdk.tools.FavoriteStore;
import com.belratix.newssdk.tools.ResourceUtil;
import com.belratix.newssdk.tools.TLog;

/*
 * 展示收藏页面
 */
public class CollectViewActivity extends SlideActivity {
    private WebView webView;
    /**
     * The raw string stored under itemIdListStr in collect.properties, passed to CollectionBinder
     * exactly as read.
     */
    private String collections;

    private FragmentManager fragmentManager;

    /**
     * Created in loadPage before the clients that call start and setProgress are installed, so
     * those callbacks always have an instance.
     */
    private ProgressController progressController;


    /**
     * 使用WebView加载页面
     * @param pageUrl
     */
    private void loadPage(String pageUrl){
        // 关闭进度条
        if(NewsAgent.as.equals(NewsAgent.getId)){
            findViewById(ResourceIds.IdRes.p).setVisibility(View.GONE);
            // 进度条
            progressController =
                    new ProgressController((ProgressBar) findViewById(ResourceIds.IdRes.ProgressBar));
        }else{
            findViewById(ResourceUtil.getResId(this, "id", "p")).setVisibility(View.GONE);
            // 进度条
            progressController =
                    new ProgressController((ProgressBar) findViewById(ResourceUtil.getResId(this, "id", "ProgressBar")));
        }

        TLog.log("CollectViewActivity pageUrl=" + pageUrl);

        // The WebView is hidden when a load starts and shown when it finishes, so only the
        // progress bar is visible while a page loads.
        webView.setWebViewClient(new WebViewClient() {

            @Override // DOM 结构加载完成的回调
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webView != null){
                    webView.setVisibility(View.VISIBLE);
                }

                TLog.log("onPageFinished...................");
            }

            // 页面开始加载的回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                webView.setVisibility(View.GONE);
                TLog.log("onPageStarted...................");
                progressController.start();
            }

            //内容加载出错的回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                TLog.log("showDetailContent onReceivedError 出错啦...+" + failingUrl);
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        // Passes the WebView's load progress, 0 to 100, to the progress bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressController.setProgress(newProgress);
            }
        });
        webView.loadUrl(pageUrl);
    }


    /**
     * 本地缓存获取所有收藏的文章ID列表
     */
    private void loadCollections(){
        // Reads the property itemIdListStr from collect.properties through FavoriteStore with the
        // get operation.
        collections = FavoriteStore.operateProperty(this, "", "get" , "itemIdListStr", "collect.properties");
        TLog.log("本地获取收藏列表 ....collections....."+"===" + collections);
    }




    /**
     * 	初始化webview并开始加载线上收藏页面
     */
    public void initWebView(){

        if(NewsAgent.as.equals(NewsAgent.getId)){
            webView = (WebView)findViewById(ResourceIds.IdRes.content_web);
        }else{
            webView = (WebView) findViewById(ResourceUtil.getResId(this, "id", "content_web"));
        }

        // 让JavaScipt生效
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 获取收藏列表
        loadCollections();
        TLog.log("CollectViewActivity onCreate..."+"收藏列表==" + collections);


        // 通过contentName, 得到ContentViewActivity对象, 得到收藏json对象并绑定
        ContentViewActivity contentViewActivity = (ContentViewActivity) NewsAgent.getContentMap().get(NewsAgent.contentName);
        TLog.log("CollectViewActivity showView..." + "contentName==" + NewsAgent.contentName);
        // 管理Webview与本地用户的数据绑定
        TLog.log("CollectViewActivity collections====" + collections);
        // The binder is not stored. It is built before loadPage, so whatever it attaches to
        // webView is in place for the first load.
        new CollectionBinder(
                this, webView, contentViewActivity.getClass(), collections);

        WebSettings webSetting = webView.getSettings();

        webSetting.setSupportZoom(true);	//可以缩放
        webSetting.setLoadWithOverviewMode(true);
        //将图片调整到适合webview的大小
        webSetting.setUseWideViewPort(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        //设置加载图片
        webSetting.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting
                                .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 标准域名
        loadPage(NewsAgent.server("https://www.portal.example/recom/default/favorite.html"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TLog.log("CollectViewActivity onCreate...");

        if(NewsAgent.as.equals(NewsAgent.getId)){
            setContentView(ResourceIds.LayoutRes.belratix_activity_collection);
        }else{
            setContentView(ResourceUtil.getResId(this, "layout", "belratix_activity_collection"));
        }

        // 初始化
        fragmentManager = getSupportFragmentManager();

        // 初始化webview
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy. The field is then nulled, so the
        // null check in onPageFinished skips any late callback.
        if(webView != null){
            webView.removeAllViews();
            ((ViewGroup)webView.getParent()).removeView( webView );
            webView.setTag(null);

            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

}
