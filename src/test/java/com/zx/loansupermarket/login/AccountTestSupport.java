/*
 * Helpers for the login tests: creating an account on a StubServer through the app's own Retrofit
 * services, and reading the preferences file the activities store their token and user fields in.
 */
package com.zx.loansupermarket.login;

import android.content.SharedPreferences;

import com.zx.loansupermarket.login.api.AccountApiBuilder;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.RegisterRequestBody;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Creates accounts on the stub server and reads the app's preferences. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Creates an account on the stub server through the app's account API. */
    public static void register(StubServer server, String phone, String pwd) {
        AccountApiBuilder api = new AccountApiBuilder();
        // The code has to be requested first so server.codeFor returns one for the register call;
        // blockingFirst makes both calls finish before the method returns.
        api.codeService().sendCode(new CodeRequestBody(phone)).blockingFirst();
        api.registerService().register(new RegisterRequestBody(phone, pwd, server.codeFor(phone))).blockingFirst();
    }

    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests expect the app to keep token, mPwd and mUsername in
        // this "default" file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
    }
}
