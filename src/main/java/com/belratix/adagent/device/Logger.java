/*
 * Writes a message at debug level to the Android log under the fixed tag adagent.
 */
package com.belratix.adagent.device;

import android.util.Log;

/**
 * Debug log of the ad agent.
 */
public class Logger {

    private static final String TAG = "adagent";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
