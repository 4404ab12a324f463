package com.zx.loansupermarket.util;

import android.content.Context;

import b.d.b.i;

public final class PreferenceFactory {
    public final<T> PreferenceDelegate<T> createPreference(Context ctx, String name, T defaultValue) {
        i.b(ctx, "ctx");
        i.b(name, "name");
        return new PreferenceDelegate<>(ctx, name, defaultValue);
    }
}
