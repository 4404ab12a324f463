/*
 * Robolectric tests of the change-password screen for a signed-in user whose account exists on a
 * fresh StubServer. submit fills the old and new password and taps confirm. A right old password
 * finishes the activity and clears the stored sign-in; a wrong one shows the server's message and
 * keeps it; a length outside 6-12 in either field is refused locally.
 */
package com.zx.loansupermarket.login;

import android.widget.EditText;

import com.torterex.hjtx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static com.zx.loansupermarket.login.AccountTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
    private StubServer server;
    private ModifyPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        AccountTestSupport.register(server, "13600136000", "oldpwd12");
        // mUsername names the account whose password is changed, and the token and mPwd let the
        // tests see whether the sign-in is cleared or kept.
        prefs().edit().putString("mUsername", "13600136000").putString("token", "t").putString("mPwd", "oldpwd12").apply();
        activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String oldPwd, String newPwd) {
        ((EditText) activity.findViewById(R.id.modify_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.modify_new_pwd)).setText(newPwd);
        activity.findViewById(R.id.modify_confirm).performClick();
    }

    @Test
    public void changesPasswordOfStoredUser() throws Exception {
        submit("oldpwd12", "newpwd12");
        // The request is asynchronous, so the test waits until the activity finishes before
        // reading the toast and preferences.
        await(activity::isFinishing);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // On success both values become empty strings, not removed keys.
        assertEquals("", prefs().getString("token", null));
        assertEquals("", prefs().getString("mPwd", null));
    }

    @Test
    public void wrongOldPasswordShowsServerInfoAndKeepsSignIn() throws Exception {
        // "wrongpw1" has a valid length, so it reaches the server, whose refusal text is shown.
        submit("wrongpw1", "newpwd12");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("t", prefs().getString("token", null));
        assertTrue(activity.findViewById(R.id.modify_confirm).isClickable());
    }

    @Test
    public void bothPasswordsMustBeSixToTwelve() {
        // The old password is checked too: 5 characters is refused, and so is a 13-character new
        // password, with the same toast, before any request.
        submit("12345", "newpwd12");
        assertEquals("密码为6-12位的字符", ShadowToast.getTextOfLatestToast());
        submit("oldpwd12", "1234567890123");
        assertEquals("密码为6-12位的字符", ShadowToast.getTextOfLatestToast());
        // After local refusals the confirm button still takes clicks and the token is untouched.
        assertTrue(activity.findViewById(R.id.modify_confirm).isClickable());
        assertEquals("t", prefs().getString("token", null));
    }
}
