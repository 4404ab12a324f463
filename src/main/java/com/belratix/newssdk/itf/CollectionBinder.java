/*
 * Enables JavaScript on the favourites WebView and adds one bridge object that the page calls.
 */
package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge "_CPLUSB" of the favourites page: the page asks for the stored favourite ids
 * and opens an item in the host's article page class.
 */
public class CollectionBinder {

    @SuppressLint("SetJavaScriptEnabled")
    public CollectionBinder(final Activity activity, final WebView webView, final Class targetClass, final String collections) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String _getCollectionInfo() {
                JSONObject object = new JSONObject();
                try {
                    // JSONObject.put drops a key whose value is null, so identity values the host
                    // has not set are absent rather than null.
                    object.put("uuid", NewsAgent.getUuid());
                    object.put("appkey", NewsAgent.getAppKey());
                    object.put("appid", NewsAgent.getAppid());
                    object.put("items", collections);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object.toString();
            }

            @JavascriptInterface
            public String getItemInfo(String jsonText) {
                TLog.log("CollectionBinder getItemInfo a=" + jsonText);
                try {
                    final String uri = new JSONObject(jsonText).getString("uri");
                    // Bridge methods run on a WebView background thread, so the activity is
                    // started through webView.post on the UI thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, targetClass);
                            intent.putExtra("url", uri);
                            // Empty strings rather than absent extras, so the article page reads
                            // "" for spot, mid and set.
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", "");
                            intent.putExtra("set", "");
                            activity.startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty JSON object is returned either way; a missing uri only logs the
                // exception and opens nothing.
                return new JSONObject().toString();
            }

        }, "_CPLUSB");
    }
}
