/*
 * Starts HomeActivity against the stub server with a chosen advertised Android version and checks
 * the tab bar and the update prompt. startHome waits until the loan list holds more than one row,
 * so the first page has loaded before any assertion. With the server at v1.0.3, no update screen
 * opens. A higher version opens UpdateVersionActivity with the version digits, the notes and a
 * download link as extras, and the test then restores v1.0.3.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.home.UpdateVersionActivity;
import com.zx.loansupermarket.home.index.HomeIndexFragment;
import com.zx.loansupermarket.home.index.LoanCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity startHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.loan_list);
        LoanTestSupport.await(() -> list.getAdapter().getItemCount() > 1);
        return home;
    }

    @Test
    public void tabsChangeTitleAndPage() throws Exception {
        LoanTestSupport.server().setAndroidVersion("v1.0.3");
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.home_pager);
        TextView title = home.findViewById(R.id.title_name);
        String[] titles = home.getResources().getStringArray(R.array.title_tabs);
        assertEquals(titles[0], title.getText().toString());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeIndexFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof LoanCalculatorFragment);

        // The tab buttons drive both the pager page and the title. Moving the pager directly,
        // further down, must update the title too.
        home.findViewById(R.id.home_pager_recomend).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(titles[1], title.getText().toString());
        home.findViewById(R.id.home_pager_personal).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(titles[2], title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals(titles[0], title.getText().toString());

        // Lets the version check answer; a matching version must not start any activity.
        LoanTestSupport.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void newerServerVersionOpensUpdateScreen() throws Exception {
        StubServer server = LoanTestSupport.server();
        server.setAndroidVersion("v1.0.10", "修复问题");
        try {
            HomeActivity home = startHome();
            Intent update = shadowOf(home).getNextStartedActivity();
            assertEquals(UpdateVersionActivity.class.getName(), update.getComponent().getClassName());
            // The extra keeps the version's digits without the v and the dots: v1.0.10 gives 1010,
            // and v1.1 further down gives 11.
            assertEquals("1010", update.getStringExtra("newVersion"));
            assertEquals("修复问题", update.getStringExtra("updateContent"));
            // The download link is built on the server's base URL and named after the version.
            assertEquals(server.baseUrl() + "download/hjtx-v1.0.10.apk", update.getStringExtra("down_url"));
            // Fewer parts than the installed 1.0.3, and still newer.
            server.setAndroidVersion("v1.1");
            assertEquals("11", shadowOf(startHome()).getNextStartedActivity().getStringExtra("newVersion"));
        } finally {
            // Restores the default version even when an assertion fails, because every test shares
            // this server.
            server.setAndroidVersion("v1.0.3");
        }
    }
}
