/*
 * Checks the launch flow. SplashActivity waits on the main looper's clock, finishes, and opens
 * GuideActivity on first launch or HomeActivity once the showGuideView preference is false.
 * GuideActivity shows two pages and an enter button that writes that preference as false and opens
 * home. The stub server is started before each test so that any request made during launch reaches
 * it.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torterex.hjtx.GuideActivity;
import com.zx.loansupermarket.home.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

    @Before
    public void setUp() throws Exception {
        LoanTestSupport.server();
    }

    private Intent startSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing may start by 1900 ms, and after another 200 ms, 2100 ms in all, the splash must
        // be finishing. So the splash delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.get().isFinishing());
        // Reading the next started intent removes it, so a second call sees only its own start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensGuideOnFirstLaunchThenHome() {
        assertEquals(GuideActivity.class.getName(), startSplash().getComponent().getClassName());
        // With showGuideView false, the second launch skips the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE).edit().putBoolean("showGuideView", false).commit();
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void guidePagesTurnAndEnterOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(ResourceIds.Id.guide_pager);
        View enter = guide.findViewById(ResourceIds.Id.enter_index);
        View indicator = guide.findViewById(ResourceIds.Id.pageIndicatorView);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());

        // The last page swaps the page indicator for the enter button; idle runs any posted work
        // before the visibility checks.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, indicator.getVisibility());
        // Going back to page 0 reverses both.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, enter.getVisibility());
        assertEquals(View.VISIBLE, indicator.getVisibility());

        // The click is made on the last page, where the button is visible.
        pager.setCurrentItem(1);
        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true in getBoolean means this passes only if the click wrote false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("showGuideView", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
