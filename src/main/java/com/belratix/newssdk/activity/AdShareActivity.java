/*
 * Shows an ad detail page from ContentAdActivity with a title bar that adds back and share
 * buttons. onCreate sets the layout, then findViews resolves the three title-bar views, then the
 * parent's showContent runs, and finally initTitleBar wires the views, so initTitleBar depends on
 * findViews having run first. Sharing builds a JSON payload from the ad's title, link and image
 * URL and passes its string to the ShareHandler registered under NewsAgent.contentName.
 */
package com.belratix.newssdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.tools.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	增加分享功能的内容详情页(广告)
 */
public class AdShareActivity extends ContentAdActivity {
    private RelativeLayout clickBackLayout;     // 返回箭头
    private TextView titleView;                 // 标题文字
    private RelativeLayout shareLayout;         // 文章分享按钮

    private void initTitleBar() {

        clickBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击返回, 展现上个页面
                finish();
            }
        });

        // 把title显示出来
        titleView.setText(super.getAdTitle());

        // The payload is built once, when the title bar is set up, so a share click sends the ad
        // values read at that moment. A JSONException is only printed, and the click still shares
        // whatever fields were added before it.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", super.getAdTitle());
            jsonObject.put("url", super.getLinkUrl());
            jsonObject.put("_IMAGES", super.getImageUrl());
            jsonObject.put("type", "ad");

        }catch (JSONException e){
            e.printStackTrace();
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is looked up in NewsAgent's share map by the current contentName at
                // click time, not at setup.
                ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
                shareHandler.share(jsonObject.toString(), AdShareActivity.this);

            }
        });


    }

    private void findViews() {
        // When NewsAgent.as equals NewsAgent.getId the ids come from the ResourceIds constants;
        // otherwise each id is resolved by name at runtime through ResourceUtil.getResId, so the
        // layout's id names must match these strings.
        if(NewsAgent.as.equals(NewsAgent.getId)){
            clickBackLayout = (RelativeLayout)findViewById(ResourceIds.IdRes.rl_clickback);
        }else{
            clickBackLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(this, "id", "rl_clickback"));
        }
        if(NewsAgent.as.equals(NewsAgent.getId)){
            titleView = (TextView)findViewById(ResourceIds.IdRes.tv_title);
        }else{
            titleView = (TextView)findViewById(ResourceUtil.getResId(this, "id", "tv_title"));
        }
        if(NewsAgent.as.equals(NewsAgent.getId)){
            shareLayout = (RelativeLayout) findViewById(ResourceIds.IdRes.rl_clickshare);
        }else{
            shareLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(this, "id", "rl_clickshare"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, because findViewById only searches the current
        // content view.
        if(NewsAgent.as.equals(NewsAgent.getId)){
            setContentView(ResourceIds.LayoutRes.belratix_activity_ad_share);
        }else{
            setContentView(ResourceUtil.getResId(this, "layout", "belratix_activity_ad_share"));
        }
        findViews();

        super.showContent();

        initTitleBar();
    }
}
