/*
 * Reports user attributes to a server. onCreate flattens NewsAgent.getExtra() into a URL-encoded
 * "key:value" list. Each onStartCommand sends a GET carrying the app key, uuid, birthday, sex and
 * that list, and only logs the reply. It then sets a one-shot alarm a day later that broadcasts to
 * AlarmReceiver.
 */
package com.belratix.newssdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.tools.TLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每天请求一次 请求用户属性信息
 */
public class LongRunningService extends Service {

    /**
     * Set once in onCreate. It stays null if encoding throws, and string concatenation then sends
     * the text "null".
     */
    String encodedExtra;

    public LongRunningService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JSONObject extraJson = NewsAgent.getExtra();
        // Example: {"a":"1","b":"2"} builds "a:1,b:2,". Trimming gives "a:1,b:2", which encodes to
        // "a%3A1%2Cb%3A2". Key order follows the JSONObject's iteration.
        Iterator<String> iterator = extraJson.keys();
        String extraText = "";
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String value = extraJson.getString(key);
                extraText += key + ":" + value + ",";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 去掉末尾的逗号
        if (!extraText.isEmpty()) {
            extraText = extraText.substring(0, extraText.length() - 1);
        }
        try {
            encodedExtra = URLEncoder.encode(extraText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the extra part is URL-encoded; the key, uuid, birthday and sex are appended as
        // returned.
        final String requestUrl = NewsAgent.server("https://api.sample.example/api/user/property?") +
                "ak=" + NewsAgent.getAppKey() +
                "&uuid=" + NewsAgent.getUuid() +
                "&birthday=" + NewsAgent.getBirthday() +
                "&sex=" + NewsAgent.getSex() +
                "&extra=" + encodedExtra;
        TLog.log("onStartCommand。。。。。。。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                TLog.log("LongRunningService" + new Date().toString());
                TLog.log("LongRunningService 请求的url==" + requestUrl);
                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(new Request.Builder().url(requestUrl).build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TLog.log("LongRunningService请求请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it.
                        TLog.log("LongRunningService请求成功" + response.body().string());
                    }
                });
            }
        }).start();
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The trigger is measured on the elapsed-realtime clock, 24 hours from now, and WAKEUP
        // lets it fire while the device sleeps.
        long triggerAtTime = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY;
        Intent i = new Intent(this, AlarmReceiver.class);
        // Request code 0 and an identical Intent give a matching PendingIntent, so each start
        // replaces the pending alarm rather than adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }
}
