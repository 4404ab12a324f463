package com.zx.loansupermarket.data.remote;

import b.d.a.a_2;
import b.d.b.i;
import b.d.b.j;
import b.d.b.p;
import b.d.b.r;
import b.e_2;
import b.f.g;
import b.f_2;

import com.a.a.a.b.d_2;

import e.a.a.h;
import e.c_2;
import e.n;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class RetrofitClient {
    static final  g[] delegatedProperties = {(g) r.a(new p(r.a(RetrofitClient.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"))};
    private final e_2 retrofitDelegate;


    private final OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            try {
                sslContext.init(null, null, null);
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                i.a(socketFactory, "sslContext.socketFactory");
                builder.sslSocketFactory((SSLSocketFactory)(new com.a.a.a.b.e_2(socketFactory)), (X509TrustManager)(new d_2.a_2()));
            } catch (KeyManagementException ex) {
                ex.printStackTrace();
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        builder.hostnameVerifier((HostnameVerifier)PlatformHostnameVerifier.INSTANCE);
        OkHttpClient.Builder timedBuilder = builder.connectTimeout(45L, TimeUnit.SECONDS);
        OkHttpClient client = timedBuilder.build();
        i.a(client, "builder\n                \u2026\n                .build()");
        return client;
    }

    private final n defaultRetrofit() {
        n retrofit = (new n.a_2()).a("https://api.example/").a(this.createOkHttpClient()).a((e.e_2.a_2)e.b.a.a_2.a()).a((c_2.a_2)h.a()).a();
        return retrofit;
    }

    private final n getRetrofit() {
        e_2 lazyRetrofit = this.retrofitDelegate;
        g property = delegatedProperties[0];
        return (n)lazyRetrofit.a();
    }

    public final n reftrofit() {
        n retrofit = this.getRetrofit();
        i.a(retrofit, "retrofit");
        return retrofit;
    }

    public final n reftrofitHttps() {
        n retrofit = (new n.a_2()).a( "http://service.example/").a(OkHttpUtils.getUnsafeOkHttpClient()).a((e.e_2.a_2)e.b.a.a_2.a()).a((c_2.a_2)h.a()).a();
        return retrofit;
    }

    public RetrofitClient() {
        this.retrofitDelegate = f_2.a((a_2)(new RetrofitClient.RetrofitInitializer()));
    }

    final class RetrofitInitializer extends j implements a_2<n> {
        RetrofitInitializer() {
            super(0);
        }

        @Override
        public final n invoke() {
            return RetrofitClient.this.defaultRetrofit();
        }

    }
}
