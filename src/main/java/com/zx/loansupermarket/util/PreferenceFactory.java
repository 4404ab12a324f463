/*
 * Creates PreferenceDelegate instances after checking that the context and key are non-null; the
 * default value is not checked and may be null.
 */
package com.zx.loansupermarket.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceFactory {
    public final<T> PreferenceDelegate<T> createPreference(Context ctx, String name, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        Intrinsics.checkParameterIsNotNull(name, "name");
        return new PreferenceDelegate<>(ctx, name, defaultValue);
    }
}
