/*
 * Test helper that invokes a method on a JavaScript interface registered with a Robolectric
 * WebView. It runs the call on a separate thread named JavaBridge and blocks until it returns.
 */
package com.belratix;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

/** Test helper: calls a page's JavaScript bridge as the page would, on a thread of its own. */
public final class Pages {

    public static Object js(WebView webView, String bridge, String method, Object... args) throws Exception {
        Object object = shadowOf(webView).getJavascriptInterface(bridge);
        for (Method m : object.getClass().getMethods()) {
            // Matches by name and argument count only. With overloads of equal arity, whichever
            // getMethods lists first is called.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                FutureTask<Object> call = new FutureTask<>(() -> m.invoke(object, args));
                // call.get waits for the thread, and an exception thrown by the bridge method
                // comes back wrapped in an ExecutionException.
                new Thread(call, "JavaBridge").start();
                return call.get();
            }
        }
        throw new NoSuchMethodException(bridge + "." + method);
    }
}
