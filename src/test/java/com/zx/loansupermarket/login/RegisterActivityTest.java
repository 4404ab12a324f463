/*
 * Robolectric tests of sign-up against a fresh StubServer. fill types phone, password and code
 * into the form, and sendCode requests a code and waits for its toast. The tests check that the
 * register button stays disabled until the protocol box is ticked, a full registration, the
 * server's message for a number already taken, the local phone-then-password checks, and the
 * agreement link opening the web page.
 */
package com.zx.loansupermarket.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.loandetails.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String phone, String pwd, String code) {
        ((EditText) activity.findViewById(R.id.register_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_password)).setText(pwd);
        ((EditText) activity.findViewById(R.id.register_code)).setText(code);
    }

    /**
     * Only the phone is filled so the code request is not refused for other fields; resetting the
     * toasts afterwards keeps a later await from matching this earlier success toast.
     */
    private void sendCode(String phone) throws Exception {
        fill(phone, "", "");
        activity.findViewById(R.id.register_provide_code).performClick();
        await(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void registersWithCode() throws Exception {
        // The register button is disabled until the protocol checkbox is ticked.
        assertFalse(activity.findViewById(R.id.register).isEnabled());
        ((CheckBox) activity.findViewById(R.id.protocol)).setChecked(true);
        assertTrue(activity.findViewById(R.id.register).isEnabled());

        sendCode("13900139000");
        TextView provide = activity.findViewById(R.id.register_provide_code);
        // Sending a code starts a 60-second countdown on the code button and blocks further
        // clicks.
        assertEquals("60秒后重新发送", provide.getText().toString());
        assertFalse(provide.isClickable());

        fill("13900139000", "secret12", server.codeFor("13900139000"));
        activity.findViewById(R.id.register).performClick();
        // Finishing the activity is the only success signal this test checks.
        await(activity::isFinishing);
    }

    @Test
    public void takenMobileShowsServerMessage() throws Exception {
        // The account is created through the API first, so this sign-up reaches the server with a
        // number it already holds.
        AccountTestSupport.register(server, "13900139000", "secret12");
        sendCode("13900139000");
        fill("13900139000", "secret12", server.codeFor("13900139000"));
        activity.findViewById(R.id.register).performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the register button takes clicks again.
        assertTrue(activity.findViewById(R.id.register).isClickable());
    }

    @Test
    public void phoneThenPasswordCheckedBeforeRequest() {
        // A 10-digit phone is refused first even with a valid password; then, with a valid phone,
        // the 5-character password is refused, showing the phone is checked before the password.
        fill("1390013900", "secret12", "1234");
        activity.findViewById(R.id.register).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill("13900139000", "12345", "1234");
        activity.findViewById(R.id.register).performClick();
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementOpensWebActivity() {
        // The agreement text opens WebActivity with a fixed title and the agreement page on the
        // configured server.
        activity.findViewById(R.id.protocol_text).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("协议", next.getStringExtra("title"));
        assertEquals(server.baseUrl() + "api/h5/useragreement", next.getStringExtra("address"));
    }
}
