package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

public class ResourceIdsTest {

    /** Views looked up through ResourceIds.Id must carry the same ids in both R classes. */
    @Test
    public void everyPinnedIdMatchesBothRClasses() throws Exception {
        for (Field field : ResourceIds.Id.class.getDeclaredFields()) {
            int pinned = field.getInt(null);
            assertEquals(field.getName(), pinned, com.torterex.hjtx.R.id.class.getField(field.getName()).getInt(null));
            assertEquals(field.getName(), pinned, com.zx.loansupermarket.R.id.class.getField(field.getName()).getInt(null));
        }
    }
}
