/*
 * Shows one comment's detail page in a WebView and lets the user post a reply to it. onCreate
 * resets two flags in the "data" SharedPreferences, reads url, item, replyName and commentId from
 * the Intent and finds the views. It then binds the share and reply clicks and loads the page
 * through ContentLoader and openItemUrl. A reply is typed into a CommentDialog, checked against
 * NewsAgent's login state one second later, and sent as a GET request through OkHttp. The counts
 * in the response are saved to the preferences and the page is told through JavaScript to reload
 * its comments; a user who is not logged in is sent to NewsAgent's login activity instead.
 */
package com.belratix.newssdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.itf.ContentLoader;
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
 * 进入快速回复
 * 加载评论详情列表
 *
 */
public class CommentReyActivity extends ContentViewActivity {


    private WebView webView;
    private LinearLayout contentLayout;
    private TextView replyView;

    private FragmentManager fragmentManager;

    //本地缓存数据
    private SharedPreferences preferences;
    /**
     * Shared with ContentLoader and also written from the OkHttp callback thread; commit writes
     * the values synchronously.
     */
    private SharedPreferences.Editor editor;

    /**
     * Replaced on every click of replyView; the delayed runnable reads this field when it runs, so
     * it acts on the dialog from the latest click.
     */
    public CommentDialog replyDialog;
    private String replyName;
    private String url;
    private String itemId;
    private String commentId;
    /**
     * Set equal to commentId in onCreate, so a reply sends the same id as both replyId and
     * mainReplyId.
     */
    private String mainCommentId;


    private void bindReplyClick(){
        TLog.log("replayName......"+replyName);

        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyDialog = new CommentDialog("回复 " + replyName + "：",
                        new CommentDialog.CommentCallback(){
                            @Override
                            public void onSubmit(final String content){
                                // The login check runs one second after submit, on a Handler tied
                                // to the looper of the thread that calls onSubmit, and after the
                                // soft keyboard has been hidden.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        replyDialog.hideKeyboard();  // 关闭软键盘

                                        TLog.log("登录对象是否为空userInfo=======");
                                        //判断登入状态
                                        TLog.log("登录状态=======" + NewsAgent.getUserInfo().isLoggedIn());
                                        // The dialog is dismissed only on the logged-in path;
                                        // otherwise it stays open while the login activity starts.
                                        if (NewsAgent.getUserInfo().isLoggedIn() == true){
                                            replyDialog.dismiss();

                                            String appKey = NewsAgent.getAppKey();
                                            String uid = NewsAgent.getUserInfo().getUid();
                                            String encodedContent = content;
                                            String encodedUrl = null;
                                            // content and url are URL-encoded so that characters
                                            // such as spaces or & don't break the query; for
                                            // example, a b&c becomes a+b%26c. If encoding fails,
                                            // content stays raw and encodedUrl stays null.
                                            try {
                                                if (content != null) {
                                                    encodedContent = URLEncoder.encode(content, "UTF-8");
                                                }
                                                encodedUrl = URLEncoder.encode(url, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            TLog.log("已经登录  提交评论");
                                            String commentUrl = NewsAgent.server("https://r.portal.example/api/item/comment?") + "appkey=" + appKey
                                                    + "&uid=" + uid + "&content=" + encodedContent + "&itemId="
                                                    + itemId + "&url=" + encodedUrl + "&replyId=" + commentId
                                                    + "&mainReplyId=" + mainCommentId + "&do=submit";
                                            TLog.log("提交评论CommentUrl=======" + commentUrl);
                                            // A new OkHttpClient is created for each reply.
                                            // enqueue runs the request off the main thread and
                                            // delivers callbacks on an OkHttp worker thread, which
                                            // is why the UI updates below go through
                                            // runOnUiThread.
                                            OkHttpClient okHttpClient = new OkHttpClient();
                                            final Request request = new Request.Builder().url(commentUrl).build();
                                            Call call = okHttpClient.newCall(request);
                                            call.enqueue(new okhttp3.Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    TLog.log( "评论提交" + "Comment onFailure .........");
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(CommentReyActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    TLog.log("评论提交" + "Comment onResponse .........");
                                                    // string() reads the whole body into memory; an
                                                    // IOException thrown here propagates out of
                                                    // onResponse.
                                                    String json =  response.body().string();
                                                    TLog.log( "getReplayCommentInfo response json=" + json);
                                                    // The reply must contain cmtSum, supportCount,
                                                    // opposeCount, commentId and mainReplyId, because
                                                    // getString throws if any is missing. Both that case
                                                    // and an empty body are routed to onFailure, so the
                                                    // user sees the failure toast and the page is not
                                                    // reloaded.
                                                    if (!TextUtils.isEmpty(json) && json.length() > 0) {
                                                        try{
                                                            JSONObject jsonObject = new JSONObject(json);

                                                            String cmtSum = jsonObject.getString("cmtSum");          // 评论的总数量
                                                            String supportCount = jsonObject.getString("supportCount");  // 支持人数
                                                            String opposeCount = jsonObject.getString("opposeCount");    // 反对人数
                                                            String cmtId = jsonObject.getString("commentId");         // 评论的 id
                                                            String mainReplyId = jsonObject.getString("mainReplyId");

                                                            // 存到本地缓存
                                                            editor.putString("mainReplyId", mainReplyId);
                                                            // The new counts and mainReplyId go into the "data"
                                                            // preferences, and commit finishes before the page
                                                            // reload is posted.
                                                            editor.putString("cmtSum", cmtSum);
                                                            editor.putString("supportCount", supportCount);
                                                            editor.putString("opposeCount", opposeCount);
                                                            editor.commit();

                                                        }catch(JSONException e1){
                                                            e1.printStackTrace();
                                                            onFailure(call, new IOException(e1));
                                                            return;
                                                        }
                                                    } else {
                                                        TLog.log( "onResponse jsonData is null.");
                                                        onFailure(call, new IOException("empty reply"));
                                                        return;
                                                    }

                                                    // Runs only after a successful parse. It calls the
                                                    // page's loadComments function with 'init' and shows
                                                    // the success toast, both on the UI thread because
                                                    // the WebView must be touched there.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //获取评论列表并解析添加评论内容
                                                            webView.loadUrl("javascript:loadComments('init')");
                                                            Toast.makeText(CommentReyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                }
                                            });

                                        }else{
                                            TLog.log("没有登录");


                                            // The login class comes from NewsAgent. This activity
                                            // is not finished, so it stays underneath the login
                                            // screen.
                                            Class loginViewActivity = NewsAgent.getLoginClass();
                                            TLog.log("Class=======================" + loginViewActivity);
                                            // 开始登入界面
                                            Intent intent = new Intent(CommentReyActivity.this,
                                                    loginViewActivity);
                                            startActivity(intent);
                                        }
                                    }
                                }, 1000);

                            }
                        });

                // Shows the dialog through the support fragment manager under the tag "dialog".
                replyDialog.show(CommentReyActivity.this.getSupportFragmentManager(), "dialog");
            }
        });

    }


    /**
     *  加载详情页面
     */
    private void showContent(){
        // ContentLoader is built from the shared preferences, editor, url, this activity and the
        // WebView, and is not kept; openItemUrl then starts the load.
        TLog.log("ContentViewActivity showView....");
        TLog.log("ContentViewActivity showView url="+url);
        new ContentLoader(preferences, editor, url, this, webView, fragmentManager);
        openItemUrl();

    }

    private void openItemUrl(){

        TLog.log("ContentViewActivity openItemUrl itemUrl= " + url);

        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // Returns true for the page's own url, so a navigation back to it is dropped. Any
                // other url is loaded explicitly into the same WebView, and false is returned.
                if( url.equals(CommentReyActivity.this.url) ){
                    return true;
                } else{
                    webView.loadUrl( url );//覆盖页面重定向
                    ret = false;
                }
                return ret;
            }
        });
    }

    /**
     *  绑定分享文章的点击事件
     */
    private void bindShareClick(){
        // Clicking the content area does not open the share screen here. It sets an OK result
        // holding an Intent for ShareCommentViewActivity with a commentid extra of "data", then
        // finishes; the result reaches the caller only if it started this activity for a result.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TLog.log("onClick.........");
                Intent intent = new Intent(CommentReyActivity.this, ShareCommentViewActivity.class);
                intent.putExtra( "commentid", "data" );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }



    private void initViews(){

        if(NewsAgent.as.equals(NewsAgent.getId)){
            webView = (WebView) findViewById(ResourceIds.IdRes.content_web);
            contentLayout = (LinearLayout)findViewById(ResourceIds.IdRes.ll_webview_content);
            replyView = (TextView) findViewById(ResourceIds.IdRes.replay_comment_layout);
        }else{
            webView = (WebView) findViewById(ResourceUtil.getResId(this, "id", "content_web"));
            contentLayout = (LinearLayout)findViewById(ResourceUtil.getResId(this, "id", "ll_webview_content"));
            replyView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "replay_comment_layout"));
        }

        // replyName is read from the Intent in onCreate before initViews; if the extra is missing,
        // Java string concatenation makes the label read "回复 null：".
        replyView.setText("回复 " + replyName + "：");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLog.log("onActivityResult.........");
        super.onActivityResult( requestCode, resultCode, data );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(NewsAgent.as.equals(NewsAgent.getId)){
            setContentView(ResourceIds.LayoutRes.belratix_activity_comment_rey);
        }else{
            setContentView(ResourceUtil.getResId(this, "layout", "belratix_activity_comment_rey"));
        }

        // isDelete and isSupport are cleared in the "data" preferences every time this screen
        // opens, before ContentLoader receives the same preferences.
        preferences = getSharedPreferences("data",Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("isDelete","");
        editor.putString("isSupport","");
        editor.commit();

        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        itemId = intent.getStringExtra("item");
        replyName = intent.getStringExtra("replyName");
        commentId = intent.getStringExtra("commentId");
        mainCommentId = commentId;

        // Views must be found before bindShareClick, bindReplyClick and showContent, which all use
        // them.
        initViews();

        bindShareClick();
        bindReplyClick();

        showContent();

    }

}
