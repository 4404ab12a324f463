package com.zx.loansupermarket.login;

import android.content.SharedPreferences;
import android.os.Looper;

import com.zx.loansupermarket.login.api.AccountApiBuilder;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.RegisterRequestBody;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the stub server's answer to reach the main thread, and reads the app's preferences. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Creates an account on the stub server through the app's account API. */
    public static void register(StubServer server, String phone, String pwd) {
        AccountApiBuilder api = new AccountApiBuilder();
        api.codeService().sendCode(new CodeRequestBody(phone)).blockingFirst();
        api.registerService().register(new RegisterRequestBody(phone, pwd, server.codeFor(phone))).blockingFirst();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
    }
}
