/*
 * Holds the process's disk and shared-preference caches, both named "data_cache", and hands out
 * the process-wide memory cache. init creates them once; instance returns null until init has run.
 */
package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.DiskCache;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.MemoryCacheImpl;
import com.selterel.tga.data.cache.SPCache;

import java.io.File;

/**
 * The caches of the process: disk, shared preferences and memory. init comes first.
 */
public class DataCache {

    private static volatile DataCache INSTANCE;

    private final DiskCache diskCache;
    private final SPCache spCache;

    private DataCache(Context context) {
        // Prefers the application context so the caches keep no activity alive, and falls back to
        // the given context when it has none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        diskCache = new DiskCache(new File(app.getCacheDir(), "data_cache"));
        spCache = new SPCache(app, "data_cache");
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls keep the first
     * context and ignore their own.
     */
    public static synchronized void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataCache(context);
        }
    }

    public static DataCache instance() {
        return INSTANCE;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public SPCache getSpCache() {
        return spCache;
    }

    public MemoryCache getMemoryCache() {
        return MemoryCacheImpl.getInstance();
    }
}
