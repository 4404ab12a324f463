/*
 * Backs a delegated property with one key in the private "default" SharedPreferences file. The
 * file is opened lazily on the first getValue or setValue. Both methods choose the typed getter or
 * putter from a runtime type: getValue from the default value, setValue from the new value. Only
 * Long, String, Integer, Boolean and Float are handled; anything else throws
 * IllegalArgumentException.
 */
package com.zx.loansupermarket.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class PreferenceDelegate<T> {
    private final Context context;
    private final String key;
    /**
     * Also decides the type used for reads; a null default matches no branch, so getValue throws
     * IllegalArgumentException.
     */
    private final T defaultValue;
    private final Lazy prefsLazy;

    public T getValue(Object thisRef, KProperty<?> property) {
        Object result;
        try {
            Intrinsics.checkParameterIsNotNull(property, "property");
            SharedPreferences prefs = this.getPrefs();
            Object current = this.defaultValue;
            // The default and the stored value must share a type, or SharedPreferences throws
            // ClassCastException; e.g. a default of 0L returns the saved long, or 0L when the key
            // is absent.
            if(current instanceof Long) {
                result = Long.valueOf(prefs.getLong(this.key, ((Number)this.defaultValue).longValue()));
            } else if(current instanceof String) {
                result = prefs.getString(this.key, (String)this.defaultValue);
            } else if(current instanceof Integer) {
                result = prefs.getInt(this.key, ((Number)this.defaultValue).intValue());
            } else if(current instanceof Boolean) {
                result = prefs.getBoolean(this.key, ((Boolean)this.defaultValue).booleanValue());
            } else {
                if(!(current instanceof Float)) {
                    throw new IllegalArgumentException("This type can be saved into Preferences");
                }

                result = prefs.getFloat(this.key, ((Number)this.defaultValue).floatValue());
            }

            return (T) result;
        } catch(Throwable thrown) {
            // rethrow passes the original throwable up unchanged, so callers see
            // IllegalArgumentException or ClassCastException directly rather than a wrapper.
            throw rethrow(thrown);
        }
    }

    private SharedPreferences getPrefs() {
        return (SharedPreferences)this.prefsLazy.getValue();
    }

    public void setValue(Object thisRef, KProperty<?> property, T value) {
        try {
            Intrinsics.checkParameterIsNotNull(property, "property");
            SharedPreferences.Editor edit = this.getPrefs().edit();
            SharedPreferences.Editor editor;
            // The checks test disjoint types, so their order does not matter; a null value matches
            // none of them and throws.
            if(value instanceof Integer) {
                editor = edit.putInt(this.key, ((Number)value).intValue());
            } else if(value instanceof Long) {
                editor = edit.putLong(this.key, ((Number)value).longValue());
            } else if(value instanceof String) {
                editor = edit.putString(this.key, (String)value);
            } else if(value instanceof Boolean) {
                editor = edit.putBoolean(this.key, (Boolean)value);
            } else {
                if(!(value instanceof Float)) {
                    throw new IllegalArgumentException("This type can be saved into Preferences");
                }

                editor = edit.putFloat(this.key, ((Number)value).floatValue());
            }

            // apply updates memory at once and writes to disk in the background, so a following
            // getValue sees the new value before the write finishes.
            editor.apply();
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PreferenceDelegate(Context ctx, String name, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.context = ctx;
        this.key = name;
        this.defaultValue = defaultValue;
        // Lazily opens the shared "default" preferences file
        final class PrefsInitializer extends Lambda implements Function0 {
            PrefsInitializer() {
                super(0);
            }

            public final SharedPreferences createPrefs() {
                return PreferenceDelegate.getContext(PreferenceDelegate.this).getSharedPreferences("default", Context.MODE_PRIVATE);
            }

            @Override
            public Object invoke() {
                return createPrefs();
            }
        }
        // Each delegate holds its own lazy handle, but all of them open the same file, so keys
        // must be unique across delegates.
        this.prefsLazy = LazyKt.lazy(new PrefsInitializer());
    }

    public static final Context getContext(PreferenceDelegate delegate) {
        return delegate.context;
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Erasure removes the cast to E, so checked exceptions escape without a throws clause; the
        // declared return value is never produced.
        throw (E) thrown;
    }
}
