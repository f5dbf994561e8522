/*
 * Holds the process's one AccountCache, built on the first init call. instance is null before
 * that, and later init calls change nothing.
 */
package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.AccountCache;

/**
 * The data the modules share about the user; init comes first.
 */
public class DataManager {

    private static volatile DataManager INSTANCE;

    private final AccountCache accountCache;

    private DataManager(Context context) {
        // Uses the application context when there is one, so the cache keeps no activity alive.
        accountCache = new AccountCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataManager(context);
        }
    }

    public static DataManager instance() {
        return INSTANCE;
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }
}
