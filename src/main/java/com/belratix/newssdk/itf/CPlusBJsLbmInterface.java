/*
 * Bridges page script in a WebView to native code by registering one object under the script name
 * "_CPLUSB": the first constructor serves the feed list page, the second the detail page. Script
 * calls pass JSON text. The methods parse it and report click, unlike or share events through
 * MAgent.onRecommCliEvent. Work that touches the UI (opening a page, reloading, finishing the
 * activity) is posted to the WebView's thread. reloadList first probes a URL with OkHttp and loads
 * the page only if any response arrives; on failure it loads a bundled failure page. Each
 * constructor then installs a ForwardingWebChromeClient, which reloadList later replaces with a
 * client that reveals the WebView at full progress.
 */
package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.tools.TLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js与Android APP 交互
 */
public class CPlusBJsLbmInterface {

    private Context context;

    /**
     * 信息流列表项的js交互
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CPlusBJsLbmInterface(final String url, final Context context, final WebView webview, final Class targetClass, String mid, final ContentViewActivity activity) {
        // Script must be enabled for the registered object to be reachable; the annotation only
        // silences the lint warning about it.
        webview.getSettings().setJavaScriptEnabled(true);//开启js交互
        // Page script calls these methods as _CPLUSB.name(...). The WebView runs them on a
        // background thread, not the UI thread, which is why every UI action below goes through
        // webview.post.
        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String getItemInfo(String jsonText) {
                TLog.log("ttt getItemInfo a=" + jsonText);
                Log.e("TAG", "getItemInfo");

                try {
                    // getString throws JSONException when "itemid" or "uri" is absent, which skips
                    // both the page launch and the event report; the method still returns the same
                    // empty object.
                    JSONObject rootjb = new JSONObject(jsonText);
                    //调起新的item页面
                    final String itemId = rootjb.getString("itemid");
                    String uri = rootjb.getString("uri");
                    System.out.println("ttt itemId=" + itemId + ",uri=" + uri);
                    // The launch is posted so it runs on the UI thread and after this method has
                    // already returned to the script.
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // The caller supplies targetClass. Starting from the application
                            // context needs FLAG_ACTIVITY_NEW_TASK, added below, because it is not
                            // an activity context.
                            intent.setClass(context.getApplicationContext(), targetClass);
                            intent.putExtra("url", uri);
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", mid);
                            intent.putExtra("set", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    });
                    // The event is sent only for a non-empty item id. For example,
                    // {"itemid":"42","uri":"u"} opens u and reports "click" with the re-serialised
                    // JSON, while an itemid of "" still opens u but reports nothing.
                    if (itemId != null && !"".equals(itemId)) {
                        MAgent.onRecommCliEvent(context, "click", "Recomm_cli", rootjb.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Script always gets "{}" back, whether or not parsing succeeded.
                JSONObject jsonObject = new JSONObject();
                return jsonObject.toString();
            }

            @JavascriptInterface
            public String reloadList() {
                TLog.log("reloadList1111111111111111..");
                // A new client is built on every call. The request serves only as a reachability
                // check, and its body is never read.
                final OkHttpClient client = new OkHttpClient();
                final Request.Builder builder = new Request.Builder();
                // This probes NewsAgent.getWebviewUrl(), but on success the page loaded is the
                // constructor's url.
                Request request = builder.url(NewsAgent.getWebviewUrl()).build();
                Call call = client.newCall(request);
                // enqueue returns at once and runs the callbacks on an OkHttp thread, so both
                // branches post back to the WebView.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TLog.log("CPlusBJsInterface onFailure=");
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                //显示网络失败的页面
                                webview.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                        return;
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        TLog.log("CPlusBJsInterface response=" + response);
                        // Closing the unread response releases its connection. In OkHttp any HTTP
                        // status, including an error status, arrives here, so only transport
                        // failures reach onFailure.
                        response.close();
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                // This replaces the forwarding client installed by the
                                // constructor; the WebView is made visible once loading reports
                                // 100 percent.
                                webview.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if (newProgress >= 100) {
                                            webview.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                webview.loadUrl(url);
                            }
                        });
                    }
                });

                // Returns before the request completes, so script cannot learn the outcome from
                // this value.
                return "";
            }

            @JavascriptInterface
            public String _getIntegratedInfo() {
                TLog.log("ttt _getIntegratedInfo ");
                System.out.println("lbm _getIntegratedInfo=");

                // Identity values come from NewsAgent and mid is the ad spot, while locations is
                // fixed at 0 and mobType at 1.
                JSONObject object = new JSONObject();
                try {
                    object.put("uuid", NewsAgent.getUuid());
                    object.put("appkey", NewsAgent.getAppKey());
                    object.put("locations", 0);
                    object.put("appid", NewsAgent.getAppid());
                    object.put("adspot", mid);
                    object.put("mobType", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("_getIntegratedINfo re json=" + object.toString());
                return object.toString();
            }

            @JavascriptInterface
            public String getLocation() {
                System.out.println("getLocation=");
                JSONObject object = new JSONObject();
                try {
                    // Script always receives {"location":0}.
                    object.put("location", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object.toString();
            }


            @JavascriptInterface
            public void sendMarketMes(String jsonText) {
                System.out.println("sendMarketMes=" + jsonText);

                try {
                    // Requires a parseable object with a marketId; otherwise only a stack trace is
                    // printed.
                    JSONObject rootjb = new JSONObject(jsonText);
                    rootjb.getString("marketId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void sendEvent(String jsonText) {
                System.out.println("sendEvent 列表页 =" + jsonText);
                try {
                    JSONObject rootJson = new JSONObject(jsonText);
                    String id = rootJson.getString("itemid");
                    String eventType = rootJson.getString("eventTag");
                    // Tags are normalised by substring: "x_close" becomes "unlike", any tag
                    // containing the share tag becomes exactly that tag, and others pass
                    // unchanged. "close" is tested first, so a tag containing both becomes
                    // "unlike".
                    if (eventType.contains("close")) {
                        eventType = "unlike";
                    } else if (eventType.contains("belratix_share")) {
                        eventType = "belratix_share";
                    }
                    // The list page reports only when itemid is non-empty. The original jsonText
                    // is sent, not the parsed object.
                    if (id != null && !"".equals(id)) {
                        MAgent.onRecommCliEvent(context, eventType, "Recomm_cli", jsonText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public String _getTabList(String jsonText) {
                // Only logs its argument and gives script an empty string.
                System.out.println("lbm _getTabList json =" + jsonText);
                return "";
            }

            @JavascriptInterface
            public String _getCurrentList(String jsonText) {
                System.out.println("lbm _getCurrentList json =" + jsonText);
                return "";
            }


        }, "_CPLUSB");//注意这里在js端要找的对象名字一致

        // Installed after registration. With a null argument, every callback goes to a default
        // WebChromeClient until reloadList swaps in its own client.
        webview.setWebChromeClient(new ForwardingWebChromeClient(null));
    }

    /**
     * 信息流详情页的js交互
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CPlusBJsLbmInterface(final String url, final Context context, final WebView webview, String mid, final ContentViewActivity activity) {
        // Same bridge name as the list constructor, but without a target class: item clicks reopen
        // the activity's own class.
        webview.getSettings().setJavaScriptEnabled(true);//开启js交互
        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String getItemInfo(String jsonText) {
                TLog.log("ttt getItemInfo a=" + jsonText);

                try {
                    JSONObject rootjb = new JSONObject(jsonText);
                    //调起新的item页面
                    final String id = rootjb.getString("itemid");
                    String uri = rootjb.getString("uri");
                    System.out.println("ttt itemId=" + id + ",uri=" + uri);
                    webview.post(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent();
                            // Each click opens a new instance of the same activity class that
                            // hosts this WebView.
                            intent.setClass(context.getApplicationContext(), activity.getClass());
                            intent.putExtra("url", uri);
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", mid);
                            intent.putExtra("set", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);

                        }
                    });
                    if (id != null && !"".equals(id)) {
                        // The detail page reports "clk", whereas the list page reports "click" for
                        // the same kind of tap.
                        MAgent.onRecommCliEvent(context, "clk", "Recomm_cli", rootjb.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                return jsonObject.toString();
            }

            @JavascriptInterface
            public String reloadList() {
                TLog.log("reloadList2222222222222222222..");
                final OkHttpClient client = new OkHttpClient();
                final Request.Builder builder = new Request.Builder();
                // Unlike the list version, this probes the same url that it then loads.
                client.newCall(builder.url(url).build()).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        TLog.log("CPlusBJsInterface onFailure=");
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                //显示网络失败的页面
                                webview.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                        return;
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
                        TLog.log("CPlusBJsInterface response=" + response);
                        response.close();
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                webview.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if (newProgress >= 100) {
                                            webview.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                webview.loadUrl(url);
                            }
                        });
                    }
                });
                // The "no" is returned immediately, whatever the request's outcome.
                return "no";
            }

            // 关闭详情页 结果只是关闭了当前的详情页，并不会更新列表的内容，
            @JavascriptInterface
            public String pageBack() {
                System.out.println("pageBack--------lbm.............");
                // Finishing is posted to the UI thread; script receives null right away.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });

                return null;
            }

            @JavascriptInterface
            public void sendEvent(String jsonText) {
                System.out.println("sendEvent 详情页=" + jsonText);
                try {
                    JSONObject rootJson = new JSONObject(jsonText);

                    String event = rootJson.getString("eventTag");
                    rootJson.optString("shareType");


                    // Same mapping as the list page: "close" maps to "unlike" first, then the
                    // share tag is normalised.
                    if (event.contains("close")) {
                        event = "unlike";
                    } else if (event.contains("belratix_share")) {
                        event = "belratix_share";
                    }

                    // Unlike the list page, no itemid is required: any parseable JSON with an
                    // eventTag is reported, using the raw text.
                    MAgent.onRecommCliEvent(context, event, "Recomm_cli", jsonText);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, "_CPLUSB");//注意这里在js端要找的对象名字一致

        webview.setWebChromeClient(new ForwardingWebChromeClient(null));
    }


    /**
     * Inner class, so each instance is tied to an enclosing CPlusBJsLbmInterface. Every override
     * hands the call to the delegate unchanged, so the delegate's return values decide whether
     * dialogs and windows are handled.
     */
    final class ForwardingWebChromeClient extends WebChromeClient {
        WebChromeClient delegate = null;

        /**
         * A null delegate becomes a plain WebChromeClient, so no override needs a null check.
         */
        public ForwardingWebChromeClient(WebChromeClient delegate) {
            if (delegate == null)
                this.delegate = new WebChromeClient();
            else
                this.delegate = delegate;
        }

        @Override
        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, isDialog, isUserGesture,
                    resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onExceededDatabaseQuota(url, databaseIdentifier,
                    currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(requiredStorage, quota,
                    quotaUpdater);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }

    }

    /**
     * Splits "aaa_bb" on "_" and prints element 1, "bb"; a string without "_" would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        String a = "aaa_bb";
        System.out.println(a.split("_")[1]);
    }
}
