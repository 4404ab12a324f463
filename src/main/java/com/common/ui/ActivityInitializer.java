/*
 * Replaces all system UI flags with these two, so the content must keep clear of the status bar
 * itself.
 */
package com.common.ui;

import android.app.Activity;
import android.view.View;

/**
 * Lays the activity's content out under the status bar, which stays visible.
 */
public final class ActivityInitializer {

    public static void init(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
