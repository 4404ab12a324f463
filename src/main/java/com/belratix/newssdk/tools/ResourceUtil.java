/*
 * Resolves a resource name to its id at run time in the app's own package.
 */
package com.belratix.newssdk.tools;

import android.content.Context;

/**
 * Looks up a resource id of the app by type ("id", "layout", "drawable", "style") and name.
 */
public class ResourceUtil {

    /**
     * getIdentifier returns 0 when nothing matches.
     */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
