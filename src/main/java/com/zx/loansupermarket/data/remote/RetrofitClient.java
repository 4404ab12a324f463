package com.zx.loansupermarket.data.remote;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.a.a.a.b.d_2;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class RetrofitClient {
    static final  KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RetrofitClient.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"))};
    private final Lazy retrofitDelegate;


    private final OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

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

        builder.hostnameVerifier((HostnameVerifier)PlatformHostnameVerifier.INSTANCE);
        OkHttpClient.Builder timedBuilder = builder.connectTimeout(45L, TimeUnit.SECONDS);
        OkHttpClient client = timedBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "builder\n                \u2026\n                .build()");
        return client;
    }

    private final Retrofit defaultRetrofit() {
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(System.getProperty("hjtx.server", "https://api.example/")).client(this.createOkHttpClient()).addConverterFactory((Converter.Factory)GsonConverterFactory.create()).addCallAdapterFactory((CallAdapter.Factory)RxJava2CallAdapterFactory.create()).build();
        return retrofit;
    }

    private final Retrofit getRetrofit() {
        Lazy lazyRetrofit = this.retrofitDelegate;
        KProperty property = delegatedProperties[0];
        return (Retrofit)lazyRetrofit.getValue();
    }

    public final Retrofit retrofit() {
        Retrofit retrofit = this.getRetrofit();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "retrofit");
        return retrofit;
    }

    public final Retrofit retrofitHttps() {
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(System.getProperty("hjtx.server", "http://service.example/")).client(OkHttpUtils.getUnsafeOkHttpClient()).addConverterFactory((Converter.Factory)GsonConverterFactory.create()).addCallAdapterFactory((CallAdapter.Factory)RxJava2CallAdapterFactory.create()).build();
        return retrofit;
    }

    public RetrofitClient() {
        this.retrofitDelegate = LazyKt.lazy((Function0)(new RetrofitClient.RetrofitInitializer()));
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
