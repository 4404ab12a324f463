package com.belratix.newssdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String stored() {
        return FavoriteStore.operateProperty(context, "", "get", "itemIdListStr", "collect.properties");
    }

    @Test
    public void idsAreWholeEntriesAddedOnceAndRemovedAlone() {
        assertEquals("", stored());
        assertFalse(FavoriteStore.isCollected(context, "n1"));

        FavoriteStore.updateCollected(context, "n12", "add");
        assertFalse(FavoriteStore.isCollected(context, "n1"));
        FavoriteStore.updateCollected(context, "n1", "add");
        FavoriteStore.updateCollected(context, "n1", "add");
        assertEquals("n12,n1", stored());

        FavoriteStore.updateCollected(context, "n12", "delete");
        assertFalse(FavoriteStore.isCollected(context, "n12"));
        assertTrue(FavoriteStore.isCollected(context, "n1"));
        FavoriteStore.updateCollected(context, "n1", "delete");
        assertEquals("", stored());
    }
}
