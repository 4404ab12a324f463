/*
 * Interface the host implements: share gets the item's JSON text and the activity to share from.
 */
package com.belratix.newssdk.share;

import android.app.Activity;

/**
 * The host's share platform. The SDK finds it in NewsAgent.getShareMap() under
 * NewsAgent.contentName and hands it the item to share as JSON text (title, url, _IMAGES, ...).
 */
public interface ShareHandler {

    void share(String json, Activity activity);
}
