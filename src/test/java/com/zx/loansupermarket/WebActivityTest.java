/*
 * A Robolectric test of the in-app browser, built from title and address extras. It calls the
 * shadow WebView's client and download listener directly to check each way a link is handled: a
 * tmast link with and without the app-market package installed, an ordinary link loaded in place,
 * an apk download handed to another app, and the back button finishing the activity.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.loandetails.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void webPageLoadsLinksAndDownloads() throws Exception {
        String address = LoanTestSupport.server().baseUrl() + "site/3";
        Intent intent = new Intent().putExtra("title", "星河钱包").putExtra("address", address);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("星河钱包", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        WebView web = activity.findViewById(R.id.web);
        assertEquals(address, shadowOf(web).getLastLoadedUrl());

        // A tmast link is always taken over (true); with no market package installed the activity
        // only shows a toast and the loaded page stays the same.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tmast://appdetails?pname=x"));
        assertEquals("未安装腾讯应用宝", ShadowToast.getTextOfLatestToast());
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        // Registering a package with this name in the shadow package manager makes the same link
        // start an activity carrying the URI, while the WebView keeps its page.
        shadowOf(activity.getPackageManager()).installPackage(market);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tmast://appdetails?pname=x");
        assertEquals(Uri.parse("tmast://appdetails?pname=x"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        // An ordinary http link is loaded into the same WebView rather than handed off.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address + "?step=2");
        assertEquals(address + "?step=2", shadowOf(web).getLastLoadedUrl());

        // The download listener does not download; it starts an ACTION_VIEW intent with the file
        // URL so another app handles it.
        shadowOf(web).getDownloadListener().onDownloadStart(address + ".apk", "ua", "", "application/octet-stream", 10L);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(address + ".apk"), download.getData());

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
