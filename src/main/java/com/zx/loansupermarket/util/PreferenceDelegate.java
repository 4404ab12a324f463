package com.zx.loansupermarket.util;

import android.content.Context;
import android.content.SharedPreferences;

import b.d.b.i;
import b.d.b.j;
import b.d.b.p;
import b.d.b.r;
import b.f_2;

public final class PreferenceDelegate<T> {
    static final b.f.g[] delegatedProperties = {(b.f.g) r.a(new p(r.a(PreferenceDelegate.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;"))};
    private final Context context;
    private final String key;
    private final T defaultValue;
    private final b.e_2 prefsLazy;

    public T getValue(Object thisRef, b.f.g<?> property) {
        Object result;
        try {
            i.b(property, "property");
            SharedPreferences prefs = this.getPrefs2();
            Object current = this.defaultValue;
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
                    throw (Throwable)(new IllegalArgumentException("This type can be saved into Preferences"));
                }

                result = prefs.getFloat(this.key, ((Number)this.defaultValue).floatValue());
            }

            return (T) result;
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private SharedPreferences getPrefs2() {
        b.e_2 lazyPrefs = this.prefsLazy;
        b.f.g property = delegatedProperties[0];
        return (SharedPreferences)lazyPrefs.a();
    }

    public void setValue(Object thisRef, b.f.g<?> property, T value) {
        try {
            i.b(property, "property");
            SharedPreferences.Editor edit = this.getPrefs2().edit();
            SharedPreferences.Editor editor;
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
                    throw (Throwable)(new IllegalArgumentException("This type can be saved into Preferences"));
                }

                editor = edit.putFloat(this.key, ((Number)value).floatValue());
            }

            editor.apply();
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PreferenceDelegate(Context ctx, String name, T defaultValue) {
        i.b(ctx, "ctx");
        i.b(name, "name");
        this.context = ctx;
        this.key = name;
        this.defaultValue = defaultValue;
        // Lazily opens the shared "default" preferences file
        final class PrefsInitializer extends j implements b.d.a.a_2 {
            PrefsInitializer() {
                super(0);
            }

            public final SharedPreferences createPrefs() {
                return PreferenceDelegate.getContext(PreferenceDelegate.this).getSharedPreferences("default", 0);
            }

            @Override
            public Object invoke() {
                return createPrefs();
            }
        }
        this.prefsLazy = f_2.a((b.d.a.a_2)(new PrefsInitializer()));
    }

    public static final Context getContext(PreferenceDelegate delegate) {
        return delegate.context;
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
