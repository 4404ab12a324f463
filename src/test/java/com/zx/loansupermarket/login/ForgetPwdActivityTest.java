/*
 * Robolectric tests of password reset. Each test starts a fresh StubServer, points the app at it
 * through the hjtx.server property, registers the phone number, seeds a signed-in token and
 * password, and types the phone into the form. The first test requests a code, submits it with a
 * new password and checks that the stored sign-in is cleared. The second checks that a short
 * password is refused before any request.
 */
package com.zx.loansupermarket.login;

import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private StubServer server;
    private ForgetPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Set before the activity is built, so the requests it makes go to this test's server.
        System.setProperty("hjtx.server", server.baseUrl());
        AccountTestSupport.register(server, "13700137000", "oldpwd12");
        // A signed-in state is seeded so the test can see it cleared after the reset, or kept
        // after a refusal.
        prefs().edit().putString("token", "t").putString("mPwd", "oldpwd12").apply();
        activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.forget_pwd_phone)).setText("13700137000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetsWithCodeAndClearsLogin() throws Exception {
        TextView provide = activity.findViewById(R.id.forget_pwd_code_provide);
        provide.performClick();
        // The code request runs off the main thread, so the test polls until the success toast
        // appears.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A 60-second countdown starts at once and the button stops taking clicks until it ends.
        assertEquals("60秒后重新获取", provide.getText().toString());
        assertFalse(provide.isClickable());

        ((EditText) activity.findViewById(R.id.forget_pwd_code)).setText(server.codeFor("13700137000"));
        ((EditText) activity.findViewById(R.id.forget_pwd_new)).setText("newpwd12");
        activity.findViewById(R.id.forget_pwd_confirm).performClick();
        await(activity::isFinishing);
        assertEquals("密码已重置,请重新登录", ShadowToast.getTextOfLatestToast());
        // Both values are overwritten with empty strings rather than removed, so the null default
        // is not returned.
        assertEquals("", prefs().getString("token", null));
        assertEquals("", prefs().getString("mPwd", null));
    }

    @Test
    public void newPasswordMustBeSixToTwelve() {
        ((EditText) activity.findViewById(R.id.forget_pwd_code)).setText("1234");
        ((EditText) activity.findViewById(R.id.forget_pwd_new)).setText("12345");
        // A 5-character password fails the local 6-12 check; no request is sent and the token
        // stays "t".
        activity.findViewById(R.id.forget_pwd_confirm).performClick();
        assertEquals("密码需要6-12位", ShadowToast.getTextOfLatestToast());
        assertEquals("t", prefs().getString("token", null));
    }
}
