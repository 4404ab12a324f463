/*
 * Connects ad pages in a WebView to native code. The constructor turns on JavaScript and exposes
 * an object to page scripts under the name _ADCPLUSB. Through it a page can ask whether it runs in
 * the app, get the uuid with a fixed ad size, or call openAd with ad JSON. openAd first sends a
 * click report built from that JSON, then opens the ad link in a new instance of the given
 * activity's class. A pass-through WebChromeClient is installed last.
 */
package com.belratix.adagent.itf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belratix.adagent.AdManager;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.device.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript接口的定义和实现
 */
public class CPlusBJsAdInterface {
    /**
     * @param context 上下文对象
     * @param mWebView   WebView对象
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CPlusBJsAdInterface(final Context context, final WebView mWebView,final ContentAdActivity activity) {
        // JavaScript must be on for page scripts to reach the exposed object.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public String isInApp() {
                    return "no";
                }


                @JavascriptInterface
                public String _getAdInfo() {
                    Logger.log("_getAdInfo====" + AdManager.getUuid());
                    JSONObject json=new JSONObject();
                    try {
                        json.put("uuid",AdManager.getUuid());
                        // Width and height are fixed values and do not depend on the device.
                        json.put("width",286);
                        json.put("height",690);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json.toString();
                }
                @JavascriptInterface
                public void openAd(String result) {

                    Logger.log("a==========" + result);
                    try {
                        // If result is not valid JSON, the outer catch logs it, and neither the
                        // report nor the launch happens.
                        JSONObject adJson = new JSONObject(result);
                        JSONObject reqJson = new JSONObject();
                        try {
                            reqJson.put("uuid", AdManager.getUuid());
                            // optString returns "" for a missing key, so the report always carries
                            // every field.
                            reqJson.put("ad_id", adJson.optString("ad_id"));
                            reqJson.put("order_id",adJson.optString("order_id"));
                            reqJson.put("code_id",adJson.optString("code_id"));
                            reqJson.put("material_id",adJson.optString("material_id"));
                            reqJson.put("ad_type",adJson.optString("ad_type"));
                            reqJson.put("is_default",adJson.optString("is_default"));
                            reqJson.put("group_id",adJson.optString("group_id"));
                            reqJson.put("plan_id",adJson.optString("plan_id"));
                            reqJson.put("originality_id",adJson.optString("originality_id"));
                            reqJson.put("media_id",adJson.optString("media_id"));
                            reqJson.put("platform_type",adJson.optString("platform_type"));
                            reqJson.put("timestamp", System.currentTimeMillis());
                            // The report is sent before the link fields are read, so the click is
                            // counted even if the launch below fails.
                            AdManager.sendClickReport(context, reqJson.toString());
                            Logger.log("openAd====reqJson==" + reqJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject json = new JSONObject(result);
                        if (json != null) {
                            // getString throws if url, title or imageUrl is missing; the outer
                            // catch then logs it and no activity starts.
                            final String finalLinkUrl = json.getString("url");
                            final String finalTitle = json.getString("title");
                            final String finalImageUrl = json.getString("imageUrl");
                            Logger.log("imageUrl===============" + json.getString("imageUrl"));
                            String decodeUrl = null;
                            try {
                                // Decoding turns escapes and plus signs back into characters, so
                                // "a%20b+c" becomes "a b c". If UTF-8 were unsupported, decodeUrl
                                // would stay null.
                                decodeUrl = URLDecoder.decode(finalImageUrl, "UTF-8");
                                Logger.log("imageUrl===============解码后=====" + URLDecoder.decode(finalImageUrl, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Logger.log("decodeUrl===============" + decodeUrl);
                            final String decodedImageUrl = decodeUrl;
                            // 通过WebView所在线程启动Activity
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.log("openAd  url===========" + finalLinkUrl);
                                    Intent intent = new Intent();
                                    // The target is the runtime class of the activity passed in,
                                    // so passing a ContentFullAdActivity opens another one. The
                                    // extra keys match what ContentAdActivity.readIntentExtras
                                    // reads.
                                    intent.setClass(context.getApplicationContext(), activity.getClass());
                                    intent.putExtra("linkUrl", finalLinkUrl);
                                    intent.putExtra("title", finalTitle);
                                    intent.putExtra("imageUrl", decodedImageUrl);
                                    // Starting an activity from an application context needs
                                    // NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }, "_ADCPLUSB");


        // With a null delegate, the wrapper forwards every callback to a plain WebChromeClient.
        mWebView.setWebChromeClient(new ChromeClientWrapper(null));
    }

    @SuppressWarnings("deprecation")
    final class ChromeClientWrapper extends WebChromeClient {
        /**
         * The constructor always sets this to a non-null client, so the forwarding methods can
         * call it without checks.
         */
        WebChromeClient delegate = null;

        public ChromeClientWrapper(WebChromeClient delegate) {
            if (delegate == null) {
                this.delegate = new WebChromeClient();
            } else {
                this.delegate = delegate;
            }
        }

        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
            return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, android.webkit.JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }

    }

}
