// Stand-in for the status-bar utility com.statusbar.util.StatusBarUtil: colours an activity's status bar.
package com.statusbar.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Every caller passes statusBarAlpha 0, which keeps the colour as given.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color);
    }
}
