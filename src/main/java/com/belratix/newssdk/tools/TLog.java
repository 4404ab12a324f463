/*
 * Writes a message at debug level to the Android log under the tag newssdk.
 */
package com.belratix.newssdk.tools;

import android.util.Log;

/**
 * Debug log of the news SDK.
 */
public class TLog {

    private static final String TAG = "newssdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
