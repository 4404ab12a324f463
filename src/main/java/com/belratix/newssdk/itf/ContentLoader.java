/*
 * Enables JavaScript on the article WebView and adds one bridge object whose methods the page
 * calls from a background thread. Methods that touch the activity parse first and then post to the
 * WebView's UI thread, while saveCommentState writes to the editor on the calling thread.
 * Malformed JSON is logged and the call does nothing else.
 */
package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belratix.newssdk.activity.CommentReyActivity;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge "_NEWSSDK" of an article or comment page: the page hands its item to the
 * activity, reports changed comments, opens the reply page of a comment and keeps the counts of the
 * comment last acted on (the "data" preferences that the article page pushes back on resume).
 */
public class ContentLoader {

    /**
     * Only these keys are copied from the page's JSON; any other key is ignored.
     */
    private static final String[] COMMENT_KEYS = {"cmtSum", "supportCount", "opposeCount", "mainReplyId", "isSupport", "isDelete"};

    @SuppressLint("SetJavaScriptEnabled")
    public ContentLoader(final SharedPreferences preferences, final SharedPreferences.Editor editor, final String url,
                         final ContentViewActivity activity, final WebView webView, FragmentManager fragmentManager) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void loadContent(String jsonText) {
                TLog.log("ContentLoader loadContent a=" + jsonText);
                try {
                    final JSONObject json = new JSONObject(jsonText);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread, onLoaded first and then loadTopicID, both
                            // with the same parsed object.
                            activity.onLoaded(json);
                            activity.loadTopicID(json);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void refreshCommentNum() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.refreshCommentNum();
                    }
                });
            }

            @JavascriptInterface
            public void openReply(String jsonText) {
                TLog.log("ContentLoader openReply a=" + jsonText);
                try {
                    JSONObject json = new JSONObject(jsonText);
                    final Intent intent = new Intent(activity, CommentReyActivity.class);
                    // url falls back to the page's own url. item, replyName and commentId are
                    // required, and a missing one throws before any activity is started.
                    intent.putExtra("url", json.optString("url", url));
                    intent.putExtra("item", json.getString("item"));
                    intent.putExtra("replyName", json.getString("replyName"));
                    intent.putExtra("commentId", json.getString("commentId"));
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Request code 0, so the result comes back to the article activity's
                            // onActivityResult.
                            activity.startActivityForResult(intent, 0);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void saveCommentState(String jsonText) {
                TLog.log("ContentLoader saveCommentState a=" + jsonText);
                try {
                    JSONObject json = new JSONObject(jsonText);
                    for (String key : COMMENT_KEYS) {
                        // Keys absent from the JSON keep their earlier stored values rather than
                        // being cleared.
                        if (json.has(key)) {
                            // getString turns numbers and booleans into text:
                            // {"cmtSum":3,"isSupport":true,"x":1} stores "3" and "true" and skips
                            // x.
                            editor.putString(key, json.getString(key));
                        }
                    }
                    // commit writes synchronously on the bridge thread, so the values are stored
                    // before the page's call returns.
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, "_NEWSSDK");
    }
}
