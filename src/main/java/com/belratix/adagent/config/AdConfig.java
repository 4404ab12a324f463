/*
 * Keeps one shared instance that holds the most recent Context, along with static ad type labels
 * and click report endpoints. getInstance creates the instance on its first call and later only
 * replaces its context. As a result, getContext returns whichever context was passed last.
 */
package com.belratix.adagent.config;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfig {
    private Context context;
    private static Map<String, List<Object>> cache = new ConcurrentHashMap<String, List<Object>>();
    public  static String adTypeSplash="开屏";
    public  static String adTypeBigImage="大图";
    public static String adTypeInfoFlow="信息流";
    public static String adTypeDetail="详情";
    public static String defaultFlag="N";

    /**
     * These primary and fallback click endpoints are static and not final, so any code can
     * reassign them.
     */
    public static String clickUrl="http://ads.example/promotion/clk";
    public static String clickUrlFallback="http://203.0.113.10:3000/promotion/clk";
    private static AdConfig instance = null;

    public AdConfig(Context context) {
        setContext(context);
    }
    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context);
        }
        else{
            instance.setContext(context);

        }
        return instance;
    }

    /**
     * If an instance already exists, it is returned unchanged and the context argument is ignored.
     */
    public static AdConfig createInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig(context);
        }
        return instance;
    }
    protected void setContext(Context context) {
        this.context = context;
    }

    /** The context given to getInstance or createInstance, null before. */
    public static Context getContext() {
        return instance == null ? null : instance.context;
    }

}
