/*
 * Shows one news article page with a bottom bar for comments, favourites, sharing and a comment
 * count, built on the page handling in ContentViewActivity. onCreate picks the layout and binds
 * view fields; the article JSON later arrives through onLoaded, which records item_id and title,
 * sets the favourite icon from FavoriteStore and calls init to attach click listeners and start
 * the comment-count poll. The poll is a Handler loop: each message fetches the count over HTTP
 * with OkHttp and queues the next message a second later, and a parsed reply clears every pending
 * message. OkHttp callbacks run off the main thread and hand view updates back through
 * runOnUiThread. Comment submission and favourite resets go to the comments server, and the page's
 * JavaScript functions doAnchor, loadComments and refreshCommentNo are called through the WebView.
 */
package com.belratix.newssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.custom.DetailListviews;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.tools.FavoriteStore;
import com.belratix.newssdk.tools.ResourceUtil;
import com.belratix.newssdk.tools.TLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads url, spot tag, set, menu id, WebView and showView from ContentViewActivity, and overrides
 * its onLoaded, loadTopicID and refreshCommentNum hooks.
 */
public class ShareCommentViewActivity extends ContentViewActivity {

    private Context appContext;
    private LinearLayout contentLayout;

    private TextView titleView, writeCommentView, contentAfterView,
            contentTitleView;

    private ImageView backView, favorView, repostView, viewCommentView;
    private TextView commentCountView;
    private LinearLayout shareLayout;

    /**
     * Bound to the same ll_webview_content view as contentLayout.
     */
    private LinearLayout webContentLayout;

    private String articleTitle;
    private String itemId;
    /**
     * Starts as an empty object, is replaced by the article JSON in onLoaded, then gets url, spot,
     * set and mid added in bindClickListeners; the repost button shares its string form.
     */
    private JSONObject dataJson;
    /**
     * Taken once in onCreate from the parent's url and URL-encoded into each submitted comment.
     */
    private String pageUrl;

    private SharedPreferences prefs;
    private long topicId;
    private DetailListviews commentListView;

    /**
     * Written on an OkHttp callback thread in loadCommentCount and read in the runnable it posts
     * to the UI thread.
     */
    long commentCount;

    /**
     * Replaced on every tap of the write-comment view; the delayed submit runnable reads this
     * field when it runs, so it acts on the newest dialog.
     */
    public CommentDialog commentDialog;

    /**
     * Public no-argument constructor, which Android needs to create the activity; it passes an
     * empty url to the parent.
     */
    public ShareCommentViewActivity() {
        super("");
    }

    public ShareCommentViewActivity(String srcUrl) {
        super(srcUrl);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TLog.log("onCreate................");
        prefs = this.getSharedPreferences("data", MODE_PRIVATE);
        NewsAgent.setHas_comment("hc");
        TLog.log("ttt ShareCommentViewActivity has_comment=" + NewsAgent.getHas_comment());
        appContext = this.getApplicationContext();
        TLog.log("ttt ShareCommentViewActivity onCreate=");
        TLog.log("ttt ShareCommentViewActivity url=" + super.getUrl());
        dataJson = new JSONObject();
        pageUrl = super.getUrl();

        // WebView remote debugging is switched on only for debuggable builds, and only on API 19
        // and up, where setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // When NewsAgent.as equals NewsAgent.getId, the constants in ResourceIds are used;
        // otherwise the same resource is looked up by name through ResourceUtil.getResId. Every
        // resource lookup in this class follows this split.
        if (NewsAgent.as.equals(NewsAgent.getId)) {
            setContentView(ResourceIds.LayoutRes.belratix_sharecomment_content);
        } else {
            setContentView(ResourceUtil.getResId(this, "layout", "belratix_sharecomment_content"));
        }
        // Views must be bound after setContentView, since findViewById searches the layout just
        // set; the parent's showView runs last.
        initViews();
        super.showView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.log("ShareCommentViewActivity     onDestroy");
        // Drops all pending poll messages so loadCommentCount is not started again after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the header and content views, then the comment bar; runs from onCreate and again from
     * onNewIntent against the layout already set.
     */
    private void initViews() {

        if (NewsAgent.as.equals(NewsAgent.getId)) {

            favorView = (ImageView) this.findViewById(ResourceIds.IdRes.action_favor);
            shareLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes.linear_share);
            backView = (ImageView) this.findViewById(ResourceIds.IdRes.iv_searchcontent_back);
            titleView = (TextView) this.findViewById(ResourceIds.IdRes.tv_content_title);
            contentAfterView = (TextView) this.findViewById(ResourceIds.IdRes.tv_content_after);
            contentLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes.ll_webview_content);
            webContentLayout = (LinearLayout) this.findViewById(ResourceIds.IdRes.ll_webview_content);
            contentTitleView = (TextView) this.findViewById(ResourceIds.IdRes.tv_content_title);

        } else {

            favorView = (ImageView) this.findViewById(ResourceUtil.getResId(this, "id", "action_favor"));
            shareLayout = (LinearLayout) this.findViewById(ResourceUtil.getResId(this, "id", "linear_share"));
            backView = (ImageView) this.findViewById(ResourceUtil.getResId(this, "id", "iv_searchcontent_back"));
            titleView = (TextView) this.findViewById(ResourceUtil.getResId(this, "id", "tv_content_title"));
            contentAfterView = (TextView) this.findViewById(ResourceUtil.getResId(this, "id", "tv_content_after"));
            contentLayout = (LinearLayout) this.findViewById(ResourceUtil.getResId(this, "id", "ll_webview_content"));
            webContentLayout = (LinearLayout) this.findViewById(ResourceUtil.getResId(this, "id", "ll_webview_content"));
            contentTitleView = (TextView) this.findViewById(ResourceUtil.getResId(this, "id", "tv_content_title"));

        }

        initCommentViews();
    }

    private void initCommentViews() {
        if (NewsAgent.as.equals(NewsAgent.getId)) {
            writeCommentView = (TextView) this.findViewById(ResourceIds.IdRes.write_comment_layout);
            commentCountView = (TextView) this.findViewById(ResourceIds.IdRes.action_comment_count);
            repostView = (ImageView) this.findViewById(ResourceIds.IdRes.action_repost);
            commentListView = (DetailListviews) this.findViewById(ResourceIds.IdRes.lv_listview);

            viewCommentView = (ImageView) this.findViewById(ResourceIds.IdRes.action_view_comment);

        } else {

            writeCommentView = (TextView) this.findViewById(ResourceUtil.getResId(this, "id", "write_comment_layout"));
            commentCountView = (TextView) this.findViewById(ResourceUtil.getResId(this, "id", "action_comment_count"));
            repostView = (ImageView) this.findViewById(ResourceUtil.getResId(this, "id", "action_repost"));
            commentListView = (DetailListviews) this.findViewById(ResourceUtil.getResId(this, "id", "lv_listview"));

            viewCommentView = (ImageView) this.findViewById(ResourceUtil.getResId(this, "id", "action_view_comment"));
        }

    }


    /**
     * Reads the favourite state for itemId from FavoriteStore and sets the star icon to match;
     * with a null itemId the icon stays as the layout has it.
     */
    private void initCollectState() {
        TLog.log("itemId=============================" + itemId);
        if (itemId != null) {
            isCollected = FavoriteStore.isCollected(this, itemId);
            TLog.log("isCollect========" + isCollected);
            // onLoaded runs on the main thread (ContentLoader posts it to the WebView), where
            // runOnUiThread runs at once.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (NewsAgent.as.equals(NewsAgent.getId)) {
                        if (isCollected) {
                            favorView.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_true);
                        } else {
                            favorView.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_false);

                        }
                    } else {
                        if (isCollected) {
                            favorView.setImageResource(ResourceUtil.getResId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_true"));
                        } else {
                            favorView.setImageResource(ResourceUtil.getResId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_false"));
                        }
                    }
                }
            });
        }

        // Bound even when itemId is null: a tap on ll_webview_content closes the activity.
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareCommentViewActivity.this.finish();
            }
        });
    }

    /**
     * Cached answer from FavoriteStore; the favourite click handler reloads it before toggling
     * instead of relying on this value.
     */
    boolean isCollected;

    /**
     * Attaches handlers for viewing comments, writing a comment, sharing, reposting and
     * favouriting. It runs from init, after onLoaded has set itemId and dataJson, so the handlers
     * use the loaded article's values.
     */
    private void bindClickListeners() {

        viewCommentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Calls the page's doAnchor function, then logs a comment event with empty text,
                // id and status.
                getWebView().loadUrl("javascript:doAnchor()");
                reportCommentEvent("", "", "");

            }
        });

        writeCommentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The submit callback waits one second, then either posts the comment or, with no
                // logged-in user, opens NewsAgent.getLoginClass(); in that case the keyboard is
                // hidden but the dialog stays open.
                commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentCallback() {
                    @Override
                    public void onSubmit(String str) {
                        // 延迟1s再处理提交
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commentDialog.hideKeyboard();
                                TLog.log("登录对象是否为空userInfo=======");
                                TLog.log("登录状态=======" + NewsAgent.getUserInfo().isLoggedIn());
                                if (NewsAgent.getUserInfo().isLoggedIn()) {
                                    commentDialog.dismiss();
                                    TLog.log("已经登录  提交评论");
                                    String appkey = NewsAgent.getAppKey();
                                    String uid = NewsAgent.getUserInfo().getUid();
                                    String content = str;

                                    // If encoding failed, content would stay the raw text and
                                    // encodedUrl null, written out as the text "null"; Java always
                                    // supports UTF-8, so this path is not expected to run.
                                    String encodedUrl = null;
                                    try {
                                        encodedUrl = URLEncoder.encode(pageUrl, "UTF-8");
                                        content = URLEncoder.encode(str, "UTF-8");

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    // Builds a GET query: for example, text "a b" is sent as
                                    // content=a+b, because URLEncoder turns a space into a plus,
                                    // followed by itemId, the encoded page url and do=submit.
                                    String commentUrl = NewsAgent.server("https://api.comments.example/api/item/comment?appkey=") + appkey
                                            + "&uid=" + uid
                                            + "&content=" + content
                                            + "&itemId=" + itemId
                                            + "&url=" + encodedUrl
                                            + "&do=submit";
                                    TLog.log("提交评论CommentUrl=======" + commentUrl);

                                    Request commentRequest = new Request.Builder().url(commentUrl).build();
                                    // A new OkHttpClient per request; enqueue runs the call on
                                    // OkHttp's threads, so the callbacks below are not on the main
                                    // thread.
                                    Call call = new OkHttpClient().newCall(commentRequest);
                                    call.enqueue(new okhttp3.Callback() {

                                        @Override
                                        public void onFailure(Call failedCall, IOException e) {
                                            TLog.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    Toast.makeText(ShareCommentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) {
                                            TLog.log("评论提交Comment onResponse .........");
                                            // onResponse also fires for HTTP error statuses; those
                                            // are told as a failure. The toast, the comment reload
                                            // and the restart of the count poll follow a success.
                                            response.close();
                                            if (!response.isSuccessful()) {
                                                onFailure(call, new IOException("HTTP " + response.code()));
                                                return;
                                            }
                                            // Handler messages may be sent from any thread, so the
                                            // count poll is restarted here, one second later,
                                            // before switching to the UI thread.
                                            handler.sendEmptyMessageDelayed(0, 1000);
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {

                                                    // Asks the page to reload its comment list with the
                                                    // argument 'init'; WebView calls have to run on the
                                                    // UI thread.
                                                    getWebView().loadUrl("javascript:loadComments('init')");
                                                    Toast.makeText(ShareCommentViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    });
                                } else {
                                    TLog.log("没有登录");
                                    Class cls = NewsAgent.getLoginClass();
                                    TLog.log("Class=======================" + cls);
                                    Intent intent = new Intent(ShareCommentViewActivity.this, cls);
                                    startActivity(intent);
                                }

                            }
                        }, 1000);
                    }
                });
                commentDialog.show(getSupportFragmentManager(), "dialog");

            }
        });


        // At this point dataJson holds the loaded article JSON, so repost shares the article
        // fields plus these four.
        String url = super.getUrl();
        try {
            dataJson.put("url", url);
            dataJson.put("spot", super.getSpotTag());
            dataJson.put("set", super.getSet());
            dataJson.put("mid", super.getMenuId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showSharePopup();
            }
        });
        repostView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks up the share handler registered under NewsAgent.contentName and passes it
                // the JSON text.
                ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
                shareHandler.share(dataJson.toString(), ShareCommentViewActivity.this);
            }
        });
        favorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reads the stored state so the toggle acts on FavoriteStore's current value,
                // not the cached field.
                isCollected = FavoriteStore.isCollected(ShareCommentViewActivity.this, itemId);
                TLog.log("action_favor===========" + isCollected);
                TLog.log("item.......==" + itemId);
                // A collected item is removed with "delete", any other is stored with "add"; the
                // icon and toast switch at once, before any server reply.
                if (isCollected) {
                    FavoriteStore.updateCollected(ShareCommentViewActivity.this, itemId, "delete");
                    Toast.makeText(getApplication(), "取消收藏!", Toast.LENGTH_SHORT).show();
                    if (NewsAgent.as.equals(NewsAgent.getId)) {
                        favorView.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_false);
                    } else {
                        favorView.setImageResource(ResourceUtil.getResId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_false"));
                    }

                } else {
                    FavoriteStore.updateCollected(ShareCommentViewActivity.this, itemId, "add");
                    Toast.makeText(getApplication(), "收藏成功!", Toast.LENGTH_SHORT).show();
                    if (NewsAgent.as.equals(NewsAgent.getId)) {
                        favorView.setImageResource(ResourceIds.DrawableRes.belratix_shoucang_true);
                    } else {
                        favorView.setImageResource(ResourceUtil.getResId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_true"));
                    }
                }

                // With a known uid, the request carries the whole stored list, itemIdListStr from
                // collect.properties, not just this item.
                if (NewsAgent.getUserInfo().getUid() != null) {
                    String itemIdListStr = FavoriteStore.operateProperty(ShareCommentViewActivity.this, "", "get", "itemIdListStr", "collect.properties");
                    String uid = NewsAgent.getUserInfo().getUid();

                    String collectUrl = NewsAgent.server("https://api.comments.example/api/item/collectReset?")
                            + "appkey=" + NewsAgent.getAppKey()
                            + "&uid=" + uid
                            + "&item=";

                    postCollectUrl(collectUrl + itemIdListStr);

                }
            }
        });

    }

    /**
     * Shows a popup at the bottom of the screen; its favourites button opens CollectViewActivity,
     * and tapping rl_main or the cancel button closes it.
     */
    private void showSharePopup() {

        // showAtLocation takes this view for its window; the first child of android.R.id.content
        // is the root of the layout set in onCreate.
        final View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        View popupView = null;
        RelativeLayout relativeLayout = null;
        Button favoritesButton = null;
        Button cancelButton = null;

        if (NewsAgent.as.equals(NewsAgent.getId)) {
            popupView = View.inflate(ShareCommentViewActivity.this, ResourceIds.LayoutRes.belratix_pop_menu, null);
            relativeLayout = (RelativeLayout) popupView.findViewById(ResourceIds.IdRes.rl_main);
            favoritesButton = (Button) popupView.findViewById(ResourceIds.IdRes.btn_camera_pop_album);
            cancelButton = (Button) popupView.findViewById(ResourceIds.IdRes.btn_camera_pop_cancel);

        } else {
            popupView = View.inflate(ShareCommentViewActivity.this, ResourceUtil.getResId(ShareCommentViewActivity.this, "layout", "belratix_pop_menu"), null);
            relativeLayout = (RelativeLayout) popupView.findViewById(ResourceUtil.getResId(ShareCommentViewActivity.this, "id", "rl_main"));
            TLog.log("rl_main................==" + relativeLayout);
            favoritesButton = (Button) popupView.findViewById(ResourceUtil.getResId(ShareCommentViewActivity.this, "id", "btn_camera_pop_album"));
            cancelButton = (Button) popupView.findViewById(ResourceUtil.getResId(ShareCommentViewActivity.this, "id", "btn_camera_pop_cancel"));

        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Full width, with the height wrapped to the popup's content.
        final PopupWindow sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (NewsAgent.as.equals(NewsAgent.getId)) {
            sharePopup.setAnimationStyle(ResourceIds.StyleRes.AnimBottom);
        } else {
            int animBottomId = ResourceUtil.getResId(ShareCommentViewActivity.this, "style", "AnimBottom");
            sharePopup.setAnimationStyle(animBottomId);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
        favoritesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent favoritesIntent = new Intent(ShareCommentViewActivity.this, CollectViewActivity.class);
                ShareCommentViewActivity.this.startActivity(favoritesIntent);
                sharePopup.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
        // Not focusable, so key events stay with the activity; outside touches close it, which on
        // older Android needs a background drawable. The last background set is translucent black
        // with alpha 0x30 out of 0xFF.
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setBackgroundDrawable(new ColorDrawable(0x30000000));
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Fetches cmtSum for itemId and shows it in commentCountView, zero included. A parsed reply
     * clears every pending poll message and ends the loop; a network failure or JSON error leaves
     * the loop running, so it tries again a second later.
     */
    private void loadCommentCount() {

        String commentsNumUrl = NewsAgent.server("https://api.comments.example/api/item/commentCount?") + "appkey=" + NewsAgent.getAppKey()
                + "&itemId=" + itemId;
        TLog.log("评论页面CommentsNumUrl====" + commentsNumUrl);
        Request countRequest = new Request.Builder().url(commentsNumUrl).build();
        Call call = new OkHttpClient().newCall(countRequest);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call failedCall, IOException e) {
                TLog.log("评论数量Comment onFailure .........");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TLog.log("评论数量Comment onResponse .........");
                JSONObject json;
                try {
                    // string() reads the whole body; a reply without cmtSum throws JSONException,
                    // which skips both the display and the stop.
                    json = new JSONObject(response.body().string());
                    TLog.log("评论数量Comment onResponse ........." + json.toString());

                    commentCount = json.getLong("cmtSum");
                    TLog.log("cmtSum===================" + commentCount);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (commentCount > 0) {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            } else {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            }

                        }
                    });
                    // Runs on the callback thread right after posting the display runnable;
                    // clearing the handler here ends every poll chain at once, however many were
                    // started.
                    handler.removeCallbacksAndMessages(null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        TLog.log("topic_id===================" + topicId);
    }

    /**
     * Sends the collect reset request and shows a toast; a null uid returns before any request is
     * made.
     */
    private void postCollectUrl(String collectUrl) {
        TLog.log("收藏collectUrl========" + collectUrl);
        if (NewsAgent.getUserInfo().getUid() == null) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request collectRequest = new Request.Builder().url(collectUrl).build();

        Call call = client.newCall(collectRequest);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call failedCall, IOException e) {
                TLog.log("收藏重置 onFailure .........");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(ShareCommentViewActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) {
                TLog.log("收藏重置 onResponse ........." + response.toString());
                response.close();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The text follows FavoriteStore's state when the reply arrives, not when
                        // the request started.
                        Toast.makeText(ShareCommentViewActivity.this, FavoriteStore.isCollected(ShareCommentViewActivity.this, itemId) ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    // 每秒刷新一次评论数，拿到结果后停止
    Handler handler = new Handler() {

        // Each message with what 0 fetches the count and queues the next one a second later, so
        // every sendEmptyMessageDelayed call elsewhere starts its own chain: after onResume and
        // init have both posted, two fetches run each second until a parsed reply clears the
        // queue.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadCommentCount();
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Called once onLoaded has the article; binds the handlers and starts a poll chain. A repeat
     * call sets the handlers again, replacing the earlier ones on the same views.
     */
    public void init() {
        bindClickListeners();

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void loadTopicID(JSONObject json) {
        TLog.log("ShareCommentViewActivity loadTopicID===========" + json);
        if (json != null) {

            try {
                topicId = json.getLong("topic_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void refreshCommentNum() {
        TLog.log("ShareCommentViewActivity......");
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Builds a comment event with fixed event "comment", stype "submit" and replyId "0", plus the
     * article's spot, set, item and menu ids and the SDK version, and hands its string to
     * MAgent.onRecommCommentEvent.
     */
    public void reportCommentEvent(String commentStr, String commentId, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("spot", super.getSpotTag());
            json.put("set", super.getSet());
            json.put("item", itemId);
            json.put("mid", super.getMenuId());
            json.put("replyId", "0");
            json.put("commentId", commentId);
            json.put("commentText", commentStr);
            json.put("event", "comment");
            json.put("stype", "submit");
            json.put("status", status);

            json.put("sdkv", "android_" + NewsAgent.getLibv());

            MAgent.onRecommCommentEvent(this, "comment", "Recomm_comment", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(JSONObject json) {
        TLog.log("json===========" + json);
        if (json != null) {
            dataJson = json;
            String format = "NEWSSDK";
            if (format.equals("NEWSSDK") && json != null) {
                String mediaText = null;
                try {

                    if (json.has("_IMAGES")) {
                        imageUrls = json.getString("_IMAGES");
                    }
                    mediaText = json.getString("fmedia");
                    articleTitle = json.getString("title");
                    itemId = json.getString("item_id");

                    TLog.log("url=================" + pageUrl);
                    initCollectState();
                    init();

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Copied to a final local so the runnable can use it.
                    final String finalMediaText = mediaText;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            titleView.setText(finalMediaText);
                        }
                    });

                }

            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        TLog.log("onNewIntent=======");
        super.onNewIntent(intent);
        appContext = this.getApplicationContext();
        TLog.log("ttt APP onCreate=");
        TLog.log("ttt APP url=" + super.getUrl());
        initViews();
        super.showView();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.log("onResume................");
        handler.sendEmptyMessageDelayed(0, 1000);
        prefs = this.getSharedPreferences("data", MODE_PRIVATE);
        TLog.log("onResume..sp.............." + prefs);
        if (prefs.contains("mainReplyId")) {
            // Each value is read as a string, with "" for a missing key, and goes into the JSON as
            // a string.
            String cmtSum = prefs.getString("cmtSum", "");
            String supportCount = prefs.getString("supportCount", "");
            String opposeCount = prefs.getString("opposeCount", "");
            String mainReplyId = prefs.getString("mainReplyId", "");
            String isSupport = prefs.getString("isSupport", "");
            String isDelete = prefs.getString("isDelete", "");
            TLog.log("cmtSum=======" + cmtSum + "," +
                    "mainReplyId=" + mainReplyId);
            JSONObject json = new JSONObject();
            try {
                json.put("cmtSum", cmtSum);
                json.put("supportCount", supportCount);
                json.put("opposeCount", opposeCount);
                json.put("commentId", mainReplyId);
                json.put("isSupport", isSupport);
                json.put("isDelete", isDelete);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String jsonStr = json.toString();
            TLog.log("json=======" + jsonStr);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The JSON text is placed inside single quotes in a javascript: URL.
                    getWebView().loadUrl("javascript:refreshCommentNo('" + jsonStr + "')");

                }
            });
        }

    }

    /**
     * Empty until onLoaded finds _IMAGES, then holds that raw string.
     */
    String imageUrls = "";

}
