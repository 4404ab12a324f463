// Stand-in for the status-bar utility under its other name, com.statusbar.util.StatusBarHelper.
package com.statusbar.util;

import android.app.Activity;

public class StatusBarHelper {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }
}
