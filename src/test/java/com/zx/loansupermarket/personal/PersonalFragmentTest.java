/*
 * Robolectric tests of the personal tab inside HomeActivity against a fresh StubServer. setUp
 * opens the tab and runs pending work; clickAndGetStarted taps a row and reports which activity,
 * if any, it started. The test checks the logged-out state and where each row leads, then writes a
 * token to preferences, resumes the activity and checks the masked name and logged-in targets, and
 * finally logs out through the confirmation dialog.
 */
package com.zx.loansupermarket.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.BuildConfig;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.loandetails.WebActivity;
import com.zx.loansupermarket.login.LoginActivity;
import com.zx.loansupermarket.login.ModifyPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.zx.loansupermarket.login.AccountTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private StubServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Clicking the tab and idling the main looper lets the fragment switch finish before its
        // views are looked up.
        activity.findViewById(R.id.home_pager_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String clickAndGetStarted(int id) {
        // Older intents are cleared first, so a null result means this click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String name() {
        return ((TextView) activity.findViewById(R.id.personal_name)).getText().toString();
    }

    @Test
    public void showsLoginStateAndLogsOut() {
        assertEquals("当前版本:v1.0.3", ((TextView) activity.findViewById(R.id.personal_version)).getText().toString());
        // The modify-password row shows only when BuildConfig.isShowPwd is true.
        assertEquals(BuildConfig.isShowPwd ? View.VISIBLE : View.GONE, activity.findViewById(R.id.personal_modify_pwd).getVisibility());
        assertEquals("点击请登录", name());
        assertEquals(View.GONE, activity.findViewById(R.id.personal_exit).getVisibility());
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.personal_login));
        // While logged out, the modify-password row leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.personal_modify_pwd));
        assertEquals(FeedBackActivity.class.getName(), clickAndGetStarted(R.id.personal_suggest));
        assertEquals(WebActivity.class.getName(), clickAndGetStarted(R.id.personal_contact));
        // The contact row opens the about-us page on the configured server.
        assertEquals(server.baseUrl() + "/api/h5/aboutus", shadowOf(activity).peekNextStartedActivity().getStringExtra("address"));

        prefs().edit().putString("token", "t").putString("mUsername", "13800138000").apply();
        // The login state is read again on resume, so the preferences written above take effect
        // only after pause and resume.
        controller.pause().resume();
        // The middle four digits are masked: 13800138000 keeps 138 and 8000 and shows 138****8000.
        assertEquals("138****8000", name());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_exit).getVisibility());
        // When logged in, the login row starts nothing.
        assertNull(clickAndGetStarted(R.id.personal_login));
        assertEquals(ModifyPwdActivity.class.getName(), clickAndGetStarted(R.id.personal_modify_pwd));

        activity.findViewById(R.id.personal_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logging out asks first; confirming clears the token to an empty string and returns the
        // tab to its logged-out look.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("token", null));
        assertEquals("点击请登录", name());
        assertEquals(View.GONE, activity.findViewById(R.id.personal_exit).getVisibility());
    }
}
