/*
 * Holds one process-wide client, created lazily by Companion.instance() under double-checked
 * locking, that builds a Retrofit instance for the loan market server on request. Each
 * defaultRetrofit() call makes a new OkHttpClient with 45-second connect, read and write timeouts,
 * plus a Gson converter and an RxJava2 call adapter. Nothing built there is cached besides the
 * singleton itself.
 */
package com.zx.loansupermarket.home.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class LoanMarketRetrofitClient {
    private String baseUrl = "https://www.lending.example/";

    private LoanMarketRetrofitClient() {
    }

    public static final Companion Companion = new Companion();
    /**
     * volatile so that a thread which sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile LoanMarketRetrofitClient instance;

    public static final class Companion {
        private Companion() {
        }

        /**
         * 获取单例
         */
        private final LoanMarketRetrofitClient getInstance() {
            return instance;
        }

        private final void setInstance(LoanMarketRetrofitClient instance) {
            LoanMarketRetrofitClient.instance = instance;
        }

        /**
         * The unlocked check skips the lock once the instance exists; the second check inside the
         * lock stops two threads that both saw null from each creating one.
         */
        public final LoanMarketRetrofitClient instance() {
            if (getInstance() == null) {
                // 线程安全
                synchronized (Reflection.getOrCreateKotlinClass(LoanMarketRetrofitClient.class)) {
                    if (Companion.getInstance() == null) {
                        setInstance(new LoanMarketRetrofitClient());
                    }
                }
            }
            LoanMarketRetrofitClient client = getInstance();
            if (client == null) {
                Intrinsics.throwNpe();
            }

            return client;
        }

    }

    private final OkHttpClient createOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();
    }

    public final Retrofit defaultRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("hjtx.server", this.baseUrl))
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final void setBaseUrl(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "<set-?>");
        this.baseUrl = baseUrl;
    }
}
