package com.belratix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** Test helpers: call a page's JavaScript bridge as the page would, wait for replies of the stub server. */
public final class Pages {

    public static Object js(WebView webView, String bridge, String method, Object... args) throws Exception {
        Object object = shadowOf(webView).getJavascriptInterface(bridge);
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(object, args);
            }
        }
        throw new NoSuchMethodException(bridge + "." + method);
    }

    /** Runs the main looper's due tasks until done holds (at most 5 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
