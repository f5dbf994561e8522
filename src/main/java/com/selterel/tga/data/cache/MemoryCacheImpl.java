/*
 * Keeps key-value pairs in one ConcurrentHashMap for the life of the process, shared by every
 * caller of getInstance.
 */
package com.selterel.tga.data.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's one memory cache.
 */
public class MemoryCacheImpl implements MemoryCache {

    private static final MemoryCacheImpl INSTANCE = new MemoryCacheImpl();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static MemoryCacheImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null put removes the key instead; get then
        // returns null, as for an absent key.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }
}
