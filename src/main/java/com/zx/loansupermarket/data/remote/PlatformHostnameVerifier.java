/*
 * Checks hostnames by handing every call to the platform's default HTTPS hostname verifier,
 * exposed as one shared instance built in the static initializer.
 */
package com.zx.loansupermarket.data.remote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    public static final PlatformHostnameVerifier INSTANCE;

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    static {
        INSTANCE = new PlatformHostnameVerifier();
    }
}
