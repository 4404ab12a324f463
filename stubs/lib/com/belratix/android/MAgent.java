// Stand-in for the MAgent analytics SDK (com.belratix.android): only the calls the news SDK makes.
// Each event is written to the Android log under the tag "MAgent" instead of being sent to a server.
package com.belratix.android;

import android.content.Context;
import android.util.Log;

public class MAgent {

    public static final String TAG = "MAgent";

    /** A click on a recommended item (list or detail page). */
    public static void onRecommCliEvent(Context context, String eventId, String label, String json) {
        Log.i(TAG, eventId + " " + label + " " + json);
    }

    /** A comment event on a recommended item. */
    public static void onRecommCommentEvent(Context context, String eventId, String label, String json) {
        Log.i(TAG, eventId + " " + label + " " + json);
    }
}
