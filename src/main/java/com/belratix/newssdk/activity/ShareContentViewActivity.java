/*
 * Shows a loaded news item in the parent content view and adds a bottom bar for commenting,
 * opening comments, sharing and favoriting. onCreate picks a layout and calls init, which finds
 * the views, attaches the click handlers and starts refreshHandler, which polls the comment-count
 * endpoint every second until a count arrives. onLoaded later supplies the item JSON, sets itemId
 * and runs setup again, so the handlers, share payload and polling use the real id. Comment
 * submits and favorite changes go to the content server through OkHttp in the background, and
 * their callbacks return to the UI thread with runOnUiThread before touching views or showing
 * toasts. View, drawable and layout ids come either from ResourceIds constants or by name through
 * ResourceUtil, chosen by comparing NewsAgent.as with NewsAgent.getId.
 */
package com.belratix.newssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.custom.DetailListviews;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.tools.FavoriteStore;
import com.belratix.newssdk.tools.TLog;
import com.belratix.newssdk.tools.ResourceUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareContentViewActivity extends ContentViewActivity{
    private TextView writeCommentLayout;
    private TextView commentCountView;
    private ImageView repostButton;
    private ImageView viewCommentButton;
    private ImageView favorButton;
    private ImageView backButton;

    private TextView titleView;
    private TextView contentAfterText;
    private LinearLayout webviewContainer;
    /**
     * Store named data, opened in private mode; onResume reopens it and reads the comment-state
     * keys kept under mainReplyId and related names.
     */
    private SharedPreferences prefs;
    private Context appContext;

    /**
     * Parent URL captured once in onCreate; it is URL-encoded into the url parameter of each
     * comment submit.
     */
    private String pageUrl;
    /**
     * Share payload: empty in onCreate, replaced by the item JSON in onLoaded, and given url,
     * spot, set and mid keys by each initListeners run; the repost button sends its string form.
     */
    private JSONObject shareJson;

    /**
     * Written on an OkHttp worker thread by the count callback and read later by the UI runnable
     * that shows it.
     */
    long commentCount = 0 ;
    private String title;
    /**
     * Cached favorite flag; updateFavorState and the favor click both re-read it from
     * FavoriteStore before use.
     */
    boolean collected;
    String images = "";
    /**
     * Replaced by a new dialog on each tap of the write-comment field; the delayed submit runnable
     * reads this field, so it acts on the most recent dialog.
     */
    public CommentDialog commentDialog;
    /**
     * The Android framework creates activities through this public no-argument constructor; it
     * passes an empty source URL to the parent.
     */
    public ShareContentViewActivity(){
        super("");
    }

    public ShareContentViewActivity(String srcUrl){
        super(srcUrl);

    }

    private DetailListviews listView;

    /**
     * Null until onLoaded reads item_id; before that, request URLs carry the text null for it and
     * the favor click passes null to FavoriteStore.
     */
    private String itemId;
    /**
     * Set by loadTopicID; stays 0 when topic_id is absent, and in this class it is only logged.
     */
    private long topicId;

    /**
     * Sends a GET to the given collect-reset URL and reports the outcome with a toast; it does
     * nothing when no uid is set, so then the favorite change stays only in FavoriteStore.
     */
    private void sendCollectRequest(String collectUrl) {
        TLog.log("收藏collectUrl========" + collectUrl);
        if (NewsAgent.getUserInfo().getUid() != null){
            OkHttpClient okhttpClient = new OkHttpClient();
            Request collectRequest = new Request.Builder()
                    .url(collectUrl)
                    .build();
            Call call = okhttpClient.newCall(collectRequest);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TLog.log("收藏重置 onFailure .........");
                    // OkHttp calls back on a worker thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareContentViewActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // onResponse runs for any HTTP reply that arrives; an error status counts as a
                    // failure. The toast names the item's state after the last click.
                    TLog.log("收藏重置 onResponse ........." +response.toString());
                    // Closing releases only the body; the status code checked next is still
                    // readable.
                    response.close();
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareContentViewActivity.this, FavoriteStore.isCollected(ShareContentViewActivity.this, itemId) ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up the header, title and web-view container views, then the comment bar; it must run
     * after setContentView, or findViewById returns null and the later listener setup throws.
     */
    private void initViews() {
        // When NewsAgent.as equals NewsAgent.getId, ids come from the ResourceIds constants;
        // otherwise each id is resolved by name at runtime through ResourceUtil, so the same names
        // must exist in the app's resources.
        if(NewsAgent.as.equals(NewsAgent.getId)){
            favorButton = (ImageView)findViewById(ResourceIds.IdRes.action_favor);
            backButton =(ImageView)findViewById(ResourceIds.IdRes.iv_searchcontent_back);
            contentAfterText = (TextView)findViewById(ResourceIds.IdRes.tv_content_after);
            webviewContainer = (LinearLayout) findViewById(ResourceIds.IdRes.ll_webview_content);
            titleView = (TextView)findViewById(ResourceIds.IdRes.tv_content_title);
        }else {
            favorButton = (ImageView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","action_favor"));
            backButton =(ImageView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","iv_searchcontent_back"));
            contentAfterText = (TextView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","tv_content_after"));
            webviewContainer = (LinearLayout) findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","ll_webview_content"));
            titleView = (TextView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","tv_content_title"));
        }
        initCommentViews();
    }

    /**
     * initListeners attaches handlers to viewCommentButton, writeCommentLayout and repostButton,
     * so these lookups must resolve.
     */
    private void initCommentViews(){

        if(NewsAgent.as.equals(NewsAgent.getId)){
            writeCommentLayout = (TextView)findViewById(ResourceIds.IdRes.write_comment_layout);
            commentCountView = (TextView)findViewById(ResourceIds.IdRes.action_comment_count);
            repostButton = (ImageView)findViewById(ResourceIds.IdRes.action_repost);
            listView = (DetailListviews) findViewById(ResourceIds.IdRes.lv_listview);
            viewCommentButton= (ImageView)findViewById(ResourceIds.IdRes.action_view_comment);
        }else {
            writeCommentLayout = (TextView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","write_comment_layout"));
            commentCountView = (TextView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","action_comment_count"));
            repostButton = (ImageView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","action_repost"));
            listView = (DetailListviews) findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","lv_listview"));
            viewCommentButton= (ImageView)findViewById(ResourceUtil.getResId(ShareContentViewActivity.this,"id","action_view_comment"));
        }
    }

    /**
     * Sets the favor icon from FavoriteStore for the current itemId and does nothing while itemId
     * is null. The lookup runs on the calling thread; only the icon change is posted to the UI
     * thread.
     */
    private void updateFavorState(){
        TLog.log("itemId============================="+ itemId);
        if(itemId != null ){
            collected = FavoriteStore.isCollected(ShareContentViewActivity.this , itemId);
            TLog.log("isCollect========"+collected);
            // The runnable reads the collected field when it runs, not the value read just above,
            // so a favor click in between decides the icon.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(NewsAgent.as.equals(NewsAgent.getId)){
                        if (collected) {
                            favorButton.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_true);
                        } else {
                            favorButton.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_false);
                        }
                    }else {
                        if (collected) {
                            favorButton.setImageResource(ResourceUtil.getResId(ShareContentViewActivity.this,"drawable","belratix_shoucang_true"));
                        } else {
                            favorButton.setImageResource(ResourceUtil.getResId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
                        }
                    }

                }
            });

        }
    }

    /**
     * Attaches the four bar handlers and adds the page keys to shareJson. setup calls it from init
     * and again from onLoaded; setOnClickListener replaces the earlier handlers, and the puts land
     * in whatever object shareJson holds at that moment.
     */
    private void initListeners(){
        TLog.log("初始化评论监听事件..................................................initCommentListener...................");
        viewCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the page's doAnchor script function, then reports a comment event with
                // empty text, id and status.
                getWebView().loadUrl("javascript:doAnchor()");
                reportComment("", "", "");
            }
        });
        writeCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; onSubmit receives the typed text.
                commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentCallback() {
                    @Override
                    public void onSubmit(final String comment) {
                        // The submit work waits one second on a Handler bound to the looper of the
                        // thread running onSubmit, then hides the keyboard before checking login.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                commentDialog.hideKeyboard();
                                TLog.log("登录对象是否为空userInfo=======" );
                                TLog.log("登录状态=======" + NewsAgent.getUserInfo().isLoggedIn());
                                // Only a logged-in user's comment is sent; otherwise the dialog is
                                // not dismissed and the activity from NewsAgent.getLoginClass is
                                // started, with nothing sent.
                                if(NewsAgent.getUserInfo().isLoggedIn()) {
                                    commentDialog.dismiss();
                                    TLog.log("已经登录  提交评论");
                                    String appKey = NewsAgent.getAppKey();
                                    String uid = NewsAgent.getUserInfo().getUid();
                                    String content = comment;
                                    String url = null;
                                    // Both values go into the query string, so they are
                                    // URL-encoded; e.g. the comment a b&c becomes a+b%26c. A null
                                    // comment stays null and appears as the text null, and if
                                    // encoding threw, url would stay null.
                                    try {
                                        if (comment != null) {
                                            content = URLEncoder.encode(comment, "UTF-8");
                                        }
                                        url = URLEncoder.encode(pageUrl, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // NewsAgent.server receives only the base path; appkey, uid,
                                    // itemId and the do flag are appended as they are, and only
                                    // content and url were encoded.
                                    String commentUrl = NewsAgent.server("https://r.content.example/api/item/comment?appkey=") + appKey + "&uid=" + uid + "&content=" + content + "&itemId=" + itemId + "&url=" + url + "&do=submit";
                                    TLog.log("提交评论CommentUrl=======" + commentUrl);
                                    OkHttpClient okhttpClient = new OkHttpClient();
                                    Request commentRequest = new Request.Builder()
                                            .url(commentUrl)
                                            .build();
                                    Call call = okhttpClient.newCall(commentRequest);
                                    call.enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            TLog.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ShareContentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            TLog.log("评论提交Comment onResponse .........");
                                            response.close();
                                            // An error status takes the failure path, so only a
                                            // 2xx reply restarts polling and reloads the page's
                                            // comments.
                                            if (!response.isSuccessful()) {
                                                onFailure(call, new IOException("HTTP " + response.code()));
                                                return;
                                            }
                                            // Restarts count polling one second after a submit
                                            // is accepted, so the badge can pick up the new
                                            // comment. Calling a Handler from this network thread
                                            // is allowed.
                                            refreshHandler.sendEmptyMessageDelayed(0, 1000);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // WebView.loadUrl must be called on the UI thread,
                                                    // which is why this script call sits inside
                                                    // runOnUiThread.
                                                    getWebView().loadUrl("javascript:loadComments('init')");
                                                    Toast.makeText(ShareContentViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    });
                                }else{
                                    TLog.log("没有登录")	;
                                    Class loginClass = NewsAgent.getLoginClass();
                                    TLog.log("Class======================="+loginClass);
                                    Intent intent = new Intent(ShareContentViewActivity.this, loginClass);
                                    startActivity(intent);
                                }

                            }
                        }, 1000);



                    }
                });
                commentDialog.show(getSupportFragmentManager(), "dialog");
            }
        });


        // put overwrites any keys the loaded item JSON already had under these names, and a
        // JSONException only skips the remaining puts.
        String url = super.getUrl();

        try {
            shareJson.put("url", url);
            shareJson.put("spot", super.getSpotTag());
            shareJson.put("set", super.getSet());
            shareJson.put("mid", super.getMenuId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is looked up by NewsAgent.contentName at tap time, so one registered
                // after setup is still found; the cast requires the map value to be a
                // ShareHandler.
                ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
                shareHandler.share(shareJson.toString(), ShareContentViewActivity.this);
            }
        });
        favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is re-read on each tap so the toggle follows FavoriteStore
                // rather than the cached field; e.g. stored true leads to delete and the unfilled
                // icon.
                collected = FavoriteStore.isCollected(ShareContentViewActivity.this, itemId);
                TLog.log("action_favor==========="+collected);
                TLog.log("item.......==" + itemId);
                if (collected) {
                    FavoriteStore.updateCollected(ShareContentViewActivity.this, itemId, "delete");
                    Toast.makeText(getApplication(), "取消收藏!", Toast.LENGTH_SHORT).show();
                    if(NewsAgent.as.equals(NewsAgent.getId)){
                        favorButton.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_false);
                    }else {
                        favorButton.setImageResource(ResourceUtil.getResId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
                    }
                } else {
                    FavoriteStore.updateCollected(ShareContentViewActivity.this, itemId, "add");
                    Toast.makeText(getApplication(), "收藏成功!", Toast.LENGTH_SHORT).show();
                    if(NewsAgent.as.equals(NewsAgent.getId)){
                        favorButton.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_true);
                    }else {
                        favorButton.setImageResource(ResourceUtil.getResId(ShareContentViewActivity.this,"drawable","belratix_shoucang_true"));
                    }
                }
                // For a user with a uid, the list string read back from collect.properties is
                // appended to the collectReset URL, so the server gets the whole stored list after
                // this change, not just this item.
                if (NewsAgent.getUserInfo().getUid() != null){
                    String itemIdListStr = FavoriteStore.operateProperty(ShareContentViewActivity.this,"","get","itemIdListStr","collect.properties");
                    String uid = NewsAgent.getUserInfo().getUid();
                    String collectUrl = NewsAgent.server("https://r.content.example/api/item/collectReset?appkey=")+NewsAgent.getAppKey()+"&uid="+uid+"&item=";
                    sendCollectRequest(collectUrl+itemIdListStr);
                }
            }
        });
    }

    // Polls the comment count every second until a count response arrives.
    Handler refreshHandler = new Handler() {
        // The Handler binds to the looper of the thread creating the activity. Message 0 starts a
        // fetch and queues the next tick, and the chain ends when the count callback or onDestroy
        // removes all messages. Each sendEmptyMessageDelayed(0, ...) elsewhere adds another
        // message that, when handled, schedules its own next tick.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadCommentCount();
                    sendEmptyMessageDelayed(0, 1000);
                    break;
            }
            ;
        }
    };

    /**
     * Requests the comment total for itemId and shows it in the count view. A failed request, a
     * non-JSON body or a missing cmtSum leaves polling running, so the next tick retries.
     */
    private void loadCommentCount(){
        String countUrl = NewsAgent.server("https://r.content.example/api/item/commentCount?appkey=")+NewsAgent.getAppKey()+"&itemId="+itemId;
        TLog.log("评论页面CommentsNumUrl====" + countUrl);
        OkHttpClient okhttpClient = new OkHttpClient();
        Request commentnumRequest = new Request.Builder()
                .url(countUrl)
                .build();
        Call call = okhttpClient.newCall(commentnumRequest);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.log("评论数量Comment onFailure .........");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TLog.log("评论数量Comment onResponse .........");
                try {
                    // body().string() reads the whole body and closes it; getLong accepts a number
                    // or numeric string, e.g. {"cmtSum":3} gives 3.
                    JSONObject json = new JSONObject(response.body().string());
                    TLog.log("评论数量Comment onResponse ........." + json.toString());
                    commentCount = json.getLong("cmtSum");
                    TLog.log("cmtSum===================" + commentCount);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both branches make the view visible and set its text, so a count of
                            // 0 shows as 0.
                            if (commentCount > 0) {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            }else {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            }
                        }
                    });
                    // Clears every pending refresh message, including the tick queued just after
                    // this request began, which ends polling until something posts message 0
                    // again.
                    refreshHandler.removeCallbacksAndMessages(null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        TLog.log("topic_id===================" + topicId);
    }

    /**
     * Order matters: views are found first, setup then attaches listeners to them and starts
     * polling, and the parent's showView comes last.
     */
    public void init() {
        initViews();
        setup();
        super.showView();
    }

    /**
     * Builds the comment event JSON and hands it to MAgent.onRecommCommentEvent. A null itemId
     * makes put remove the item key rather than store null. The click handler here passes empty
     * text, id and status.
     */
    public  void reportComment (final String textContent, final String commentId, final String type) {
        JSONObject commentJson = new JSONObject();
        try {
            commentJson.put("spot", super.getSpotTag());
            commentJson.put("set", super.getSet());
            commentJson.put("item", itemId);
            commentJson.put("mid", super.getMenuId());
            commentJson.put("replyId", "0");
            commentJson.put("commentId", commentId);
            commentJson.put("commentText", textContent);
            commentJson.put("event", "comment");
            commentJson.put("stype", "submit");
            commentJson.put("status", type);
            commentJson.put("sdkv", "android_" + NewsAgent.getLibv());

            MAgent.onRecommCommentEvent(ShareContentViewActivity.this, "comment", "Recomm_comment", commentJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues a count poll one second later; it runs from init and again from onLoaded once itemId
     * is known, so the later poll uses the real id.
     */
    public void setup() {
        initListeners();
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void loadTopicID (JSONObject json) {
        TLog.log("ShareCommentViewActivity loadTopicID===========" + json);
        if (json != null) {
            try {
                topicId =json.getLong("topic_id") ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        TLog.log("onCreate................");
        prefs = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        NewsAgent.setHas_comment("hc");
        TLog.log("ttt ShareCommentViewActivity has_comment=" + NewsAgent.getHas_comment());
        appContext = getApplicationContext();
        TLog.log("ttt ShareCommentViewActivity onCreate=");
        TLog.log("ttt ShareCommentViewActivity url=" + super.getUrl());
        // shareJson must exist before init, because initListeners puts keys into it.
        shareJson = new JSONObject();
        pageUrl = super.getUrl();
        // Remote WebView debugging exists from API 19 on and is turned on here only for debuggable
        // builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The two branches load differently named layouts, belratix_customcomment_content by
        // constant and belratix_sharecomment_content by name; each must hold every view id that
        // initViews looks up.
        if(NewsAgent.as.equals(NewsAgent.getId)){
            setContentView(ResourceIds.LayoutRes.belratix_customcomment_content);
        }else {
            setContentView(ResourceUtil.getResId(ShareContentViewActivity.this,"layout","belratix_sharecomment_content"));
        }

        // init runs after setContentView so findViewById can see the layout.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.log("ShareCommentViewActivity     onDestroy");
        // Drops queued poll ticks so no further fetch starts after destroy; a request already in
        // flight can still call back.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoaded(JSONObject json){
        TLog.log("json===================================="+json);
        if ((json != null)) {
            shareJson = json;
            if("NEWSSDK".equals("NEWSSDK")) {
                if ((json != null)) {
                    try {
                        if(json.has("_IMAGES")) {
                            images = json.getString("_IMAGES");
                        }
                        // The value is discarded; the call only requires fmedia to be present.
                        json.getString("fmedia");
                        title = json.getString("title");
                        itemId = json.getString("item_id");
                        TLog.log("url==============================================" + pageUrl);
                        updateFavorState();
                        // itemId is set before setup runs, so the re-attached handlers and the new
                        // poll use the loaded id.
                        setup();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TLog.log("onNewIntent=======");
        super.onNewIntent(intent);
        appContext = getApplicationContext();
        TLog.log("ttt APP onCreate=");
        TLog.log("ttt APP url=" + super.getUrl());
        initViews();
        super.showView();
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.log("onResume................");
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
        prefs = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        TLog.log("onResume..sp.............." + prefs);
        if(prefs.contains("mainReplyId")){
            String cmtSum = prefs.getString("cmtSum", "") ;
            String supportCount = prefs.getString("supportCount", "") ;
            String opposeCount = prefs.getString("opposeCount", "") ;
            String commentId = prefs.getString("mainReplyId", "") ;
            String isSupport = prefs.getString("isSupport", "") ;
            String isDelete = prefs.getString("isDelete", "") ;
            TLog.log("cmtSum======="+ cmtSum +",mainReplyId="+commentId);
            final JSONObject json = new JSONObject();
            try {
                json.put("cmtSum", cmtSum);
                json.put("supportCount", supportCount);
                json.put("opposeCount", opposeCount);
                json.put("commentId", commentId);
                json.put("isSupport", isSupport);
                json.put("isDelete", isDelete);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String jsonStr = json.toString();
            TLog.log("json======="+jsonStr);
            // onResume runs on the UI thread, so runOnUiThread executes this at once.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // The JSON text is placed inside single quotes in the script, so the page
                    // receives it as a string argument.
                    getWebView().loadUrl("javascript:refreshCommentNo('"+ jsonStr +"')");

                }

            });
        }
    }

    @Override
    public void refreshCommentNum() {
        TLog.log("ShareCommentViewActivity......");
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
