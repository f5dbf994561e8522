/*
 * Wraps the private "sa_statistics" preferences in one instance bound to the application context.
 * Single writes each apply their own editor at once. putDeferred and delete gather into one shared
 * editor, which commit applies and then drops, so the batch reaches storage together.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * The SDK's stored values. put/remove write at once; putDeferred/delete wait for commit().
 */
public class PreferenceStore {
    private static volatile PreferenceStore instance;
    private final SharedPreferences prefs;
    /**
     * The open batch: null until the first deferred change, and null again after commit.
     */
    private SharedPreferences.Editor pending;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("sa_statistics", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public String getString(String key, String def) {
        return get(key, def);
    }

    public boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Synchronized so that concurrent first calls share one editor, rather than each making its
     * own and losing changes.
     */
    private synchronized SharedPreferences.Editor editor() {
        if (pending == null) {
            pending = prefs.edit();
        }
        return pending;
    }

    public void putDeferred(String key, String value) {
        editor().putString(key, value);
    }

    public void delete(String key) {
        editor().remove(key);
    }

    public synchronized void commit() {
        if (pending != null) {
            // A batch applied after a direct put of the same key overwrites that put, because the
            // later apply wins.
            pending.apply();
            pending = null;
        }
    }

    /** Adds the object to the JSON list stored under key. */
    public <T> void appendObject(String key, T object, Class<T> type) {
        // Missing or unparsable stored JSON reads as an empty list, so the stored list then
        // restarts with just this object.
        List<T> list = JSONUtil.toList(get(key, ""), type);
        list.add(object);
        put(key, JSONUtil.toJson(list));
    }
}
