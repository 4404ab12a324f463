/*
 * Keeps a per-device uuid and posts click reports over HTTP. getUuid reads the stored uuid through
 * DeviceUtils and, once AdConfig has a context, creates and saves one the first time it is empty,
 * so later calls return the same value. sendClickReport hands the redirected click URL to post,
 * which sends the JSON asynchronously with OkHttp and logs every outcome through Logger.
 */
package com.belratix.adagent;

import android.content.Context;

import com.belratix.adagent.config.AdConfig;
import com.belratix.adagent.device.DeviceUtils;
import com.belratix.adagent.device.Logger;
import com.belratix.newssdk.NewsAgent;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The ad agent's device uuid and its click reports.
 */
public class AdManager {

    /**
     * Content type of every report body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The uuid stored on the device (DeviceUtils), made on first use; "" before AdConfig has a
     * context.
     */
    public static String getUuid() {
        Context context = AdConfig.getContext();
        String uuid = DeviceUtils.loadUuid(context);
        if (context != null && uuid.isEmpty()) {
            // A random UUID, saved so that the next call loads and returns it unchanged.
            uuid = UUID.randomUUID().toString();
            DeviceUtils.saveUuid(context, uuid);
        }
        return uuid;
    }

    /** Posts a click (JSON) to AdConfig.clickUrl, and to AdConfig.clickUrlFallback when that fails. */
    public static void sendClickReport(Context context, String json) {
        post(NewsAgent.server(AdConfig.clickUrl), json, true);
    }

    /**
     * fallback is true only for the first attempt and the retry passes false, so a report makes at
     * most two requests. Only an IOException from the transport leads to the retry; a response
     * with any HTTP status ends in onResponse.
     */
    private static void post(final String url, final String json, final boolean fallback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("sendClickReport " + url + " failed: " + e);
                if (fallback) {
                    post(NewsAgent.server(AdConfig.clickUrlFallback), json, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.log("sendClickReport " + url + " " + response.code() + " " + response.body().string());
            }
        });
    }
}
