/*
 * Robolectric tests of the login screen against a fresh StubServer per test. They check the local
 * phone and code checks that run before any request, the code countdown and its reset after 60
 * seconds, a successful login storing the token and user name, the server's message on a wrong
 * code, and the typed number surviving the activity being stopped and restarted.
 */
package com.zx.loansupermarket.login;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.hjtx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static com.zx.loansupermarket.login.AccountTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        // The controller is kept so typedNumberSurvivesLeavingAndReturning can drive the lifecycle
        // of the same activity.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logsInByCodeAndStoresToken() throws Exception {
        TextView getCode = activity.findViewById(R.id.login_get_code);
        // "12345678901" has 11 digits but a prefix the validator rejects, so a toast is shown and
        // the server never issues a code.
        type(R.id.login_username, "12345678901");
        getCode.performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.codeFor("12345678901"));

        type(R.id.login_username, "13800138000");
        getCode.performClick();
        await(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒后重新发送", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Advancing the main looper clock by 61 seconds runs the whole 60-second countdown, which
        // restores the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The code the stub server actually issued for this number.
        type(R.id.login_code, server.codeFor("13800138000"));
        activity.findViewById(R.id.login).performClick();
        await(activity::isFinishing);
        // Success is checked by what is stored, as the activity finishes without leaving anything
        // else to inspect.
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals("13800138000", prefs().getString("mUsername", ""));
    }

    @Test
    public void wrongCodeShowsServerMessageAndRetries() throws Exception {
        type(R.id.login_username, "13800138000");
        // "0000" is well-formed, so it passes the local check and reaches the server, whose
        // message is shown as it is.
        type(R.id.login_code, "0000");
        activity.findViewById(R.id.login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed request the login button takes clicks again and no token is stored.
        assertTrue(activity.findViewById(R.id.login).isClickable());
        assertFalse(activity.isFinishing());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void typedNumberSurvivesLeavingAndReturning() {
        type(R.id.login_username, "13900139000");
        // Runs the same activity instance through leaving and returning; the typed number must
        // still be in the field afterwards.
        controller.pause().stop().restart().resume();
        assertEquals("13900139000", ((EditText) activity.findViewById(R.id.login_username)).getText().toString());
    }

    @Test
    public void emptyCodeIsRefusedBeforeRequest() {
        type(R.id.login_username, "13800138000");
        // An empty code is refused with a toast before any request is made.
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
    }
}
