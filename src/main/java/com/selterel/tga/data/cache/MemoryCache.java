package com.selterel.tga.data.cache;

/**
 * Values kept for the life of the process.
 */
public interface MemoryCache {

    void put(String key, Object value);

    Object get(String key);

    void remove(String key);
}
