/*
 * Cached response text paired with an absolute expiry deadline.
 */
package com.mivaro.mobile.snmessagesdk.network;

/**
 * 每一个缓存的实体
 */
class CacheEntry {
    public String content;
    public long ttl;

    public CacheEntry(String _content, long ttlMs) {
        // Stores now plus ttlMs, so ttl is a deadline in milliseconds, not a duration.
        ttl = System.currentTimeMillis() + ttlMs;
        content = _content;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > ttl;
    }

}
