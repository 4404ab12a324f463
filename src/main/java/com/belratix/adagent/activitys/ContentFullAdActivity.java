/*
 * Adds a title bar with a close button around the ContentAdActivity page. super.onCreate first
 * reads the extras and loads the page into the parent layout. This class then swaps in its own
 * layout, puts the stored title in the bar and makes the close area finish the activity. It then
 * calls showContent again so the WebView in the new layout loads the link.
 */
package com.belratix.adagent.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.adagent.device.Logger;
import com.belratix.adagent.device.ResourceUtils;

public class ContentFullAdActivity extends ContentAdActivity{
    private RelativeLayout closeLayout;
    private TextView titleView;
    private RelativeLayout shareLayout;

    public  ContentFullAdActivity(){

    }
    public ContentFullAdActivity(String launchArg) {
        super(launchArg);
    }
    private void initListeners(){
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentFullAdActivity.this.finish();
            }
        });
    }
    private void initViews(){

        closeLayout=(RelativeLayout)findViewById(ResourceUtils.getResId(this,"id","rl_clickback"));
        titleView=(TextView) findViewById(ResourceUtils.getResId(this,"id","tv_title"));
        shareLayout=(RelativeLayout)findViewById(ResourceUtils.getResId(this,"id","rl_clickshare"));
        // getAdTitle holds the intent's title only because super.onCreate already ran
        // readIntentExtras.
        titleView.setText(super.getAdTitle());
        Logger.log("ContentFullAdActivity=====title   "+super.getAdTitle());
        Logger.log("ContentFullAdActivity=====url    "+super.getLinkUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the parent's layout, so initViews and the second showContent must come
        // after it to find views in this layout.
        setContentView(ResourceUtils.getResId(this,"layout","belratix_activity_content_full_ad"));
        initViews();
        initListeners();
        super.showContent();
    }
}
