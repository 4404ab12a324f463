package com.belratix;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import java.lang.reflect.Method;

/** Test helper: calls a page's JavaScript bridge as the page would. */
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
}
