/*
 * Wraps one named shared-preferences file. Both writers pass the value through set, which picks
 * the typed editor call from the value's runtime class; they differ only in commit against apply.
 */
package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences: put commits at once, putApply writes in the
 * background.
 */
public class SPCache {

    private final SharedPreferences sp;

    public SPCache(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor set(SharedPreferences.Editor editor, String key, Object value) {
        // Boolean, Integer, Long and Float keep their type. Any other object is stored as its
        // toString text, so a Double 1.5 is saved as the string "1.5" and must be read back with
        // getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        return editor;
    }

    public boolean put(String key, Object value) {
        // commit writes before returning and reports whether the write succeeded.
        return set(sp.edit(), key, value).commit();
    }

    public void putApply(String key, Object value) {
        set(sp.edit(), key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
