/*
 * Resolves a resource name to its id at run time in the app's own package.
 */
package com.belratix.adagent.device;

import android.content.Context;

/**
 * Looks up a resource id of the app by type ("id", "layout", "drawable") and name.
 */
public class ResourceUtils {

    /**
     * getIdentifier returns 0 when no such resource exists.
     */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
