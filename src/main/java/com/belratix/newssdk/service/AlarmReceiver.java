/*
 * Broadcast receiver whose only action is to start LongRunningService on each broadcast it gets.
 */
package com.belratix.newssdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by LongRunningService's daily alarm: starts the service again for the next report.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LongRunningService.class));
    }
}
