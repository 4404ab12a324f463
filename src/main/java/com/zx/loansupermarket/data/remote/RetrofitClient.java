/*
 * Builds Retrofit instances that parse JSON with Gson and return RxJava 2 types. The default
 * instance is created once, on the first call to retrofit(), through a lazy delegate whose
 * initializer calls defaultRetrofit, which in turn builds its own OkHttp client. retrofitHttps
 * instead builds a fresh Retrofit on every call, using a client from OkHttpUtils. Both read the
 * base URL from the hjtx.server system property and fall back to a fixed address when it is unset.
 */
package com.zx.loansupermarket.data.remote;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.a.a.a.b.d_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class RetrofitClient {
    /**
     * Holds the lazily built default Retrofit; Kotlin's one-argument lazy is synchronized, so
     * concurrent first calls still build only one instance.
     */
    private final Lazy retrofitDelegate;


    private final OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // If TLS setup throws, the exception is only printed and the builder keeps its default
        // socket factory, so a client is still returned.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            try {
                sslContext.init(null, null, null);
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                Intrinsics.checkExpressionValueIsNotNull(socketFactory, "sslContext.socketFactory");
                builder.sslSocketFactory((SSLSocketFactory)(new com.a.a.a.b.e_2(socketFactory)), (X509TrustManager)(new d_2.a_2()));
            } catch (KeyManagementException ex) {
                ex.printStackTrace();
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        builder.hostnameVerifier(PlatformHostnameVerifier.INSTANCE);
        // Only the connect timeout is set, to 45 seconds; read and write timeouts stay at OkHttp's
        // defaults.
        return builder.connectTimeout(45L, TimeUnit.SECONDS).build();
    }

    private final Retrofit defaultRetrofit() {
        return (new Retrofit.Builder()).baseUrl(System.getProperty("hjtx.server", "https://api.example/")).client(this.createOkHttpClient()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    private final Retrofit getRetrofit() {
        return (Retrofit)this.retrofitDelegate.getValue();
    }

    public final Retrofit retrofit() {
        return this.getRetrofit();
    }

    public final Retrofit retrofitHttps() {
        return (new Retrofit.Builder()).baseUrl(System.getProperty("hjtx.server", "http://service.example/")).client(OkHttpUtils.getUnsafeOkHttpClient()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public RetrofitClient() {
        this.retrofitDelegate = LazyKt.lazy(new RetrofitClient.RetrofitInitializer());
    }

    final class RetrofitInitializer extends Lambda<Retrofit> implements Function0<Retrofit> {
        RetrofitInitializer() {
            super(0);
        }

        @Override
        public final Retrofit invoke() {
            return RetrofitClient.this.defaultRetrofit();
        }

    }
}
