/*
 * Keeps up to 20 response strings keyed by URL, each with its own expiry. A list of URLs, oldest
 * first, decides which entry is evicted.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * 缓存管理
 */
public class RequestCache {
    private static final long SHORT_TTLMS = 5 * 60 * 1000L;
    private static final long DEFAULT_TTLMS = 30 * 60 * 1000L;
    private static final long LONG_TTLMS = 180 * 60 * 1000L;
    private static final int CACHE_LIMIT = 20;
    private LinkedList<String> mHistory = new LinkedList<String>();
    private Hashtable<String, CacheEntry> mCache = new Hashtable<String, CacheEntry>();
    /**
     * The TTL for the next put only; put resets it to the 30-minute default afterwards.
     */
    private long ttlMs = DEFAULT_TTLMS;

    /**
     * 如果没有缓存数据，或者缓存数据已经失效，返回null，表示无法从缓存中读取数据
     */
    public String get(String url) {
        String content = null;
        CacheEntry entry = mCache.get(url);
        if (entry != null) {
            // An expired entry is removed when it is read and reported as a miss (null).
            if (entry.isExpired()) {
                mHistory.remove(url);
                mCache.remove(url);
            } else {
                content = entry.content;
            }
        }
        return content;
    }

    /**
     * 将数据更新到缓存中，超出缓存限制，删除缓存，目前最多缓存20个数据
     */
    public void put(String url, String content) {
        // Removing and then re-adding moves an existing URL to the newest end of the list. When a
        // 21st distinct URL arrives, the head of the list is evicted.
        mHistory.remove(url);
        mHistory.add(url);
        if (mHistory.size() > CACHE_LIMIT) {
            String olkest = mHistory.poll();
            mCache.remove(olkest);
        }
        mCache.put(url, new CacheEntry(content, ttlMs));
        setTtlDefalt();
    }

    void setTtlDefalt() {
        ttlMs = DEFAULT_TTLMS;
    }

    void setTtlLong() {
        ttlMs = LONG_TTLMS;
    }

    void setTtlShort() {
        ttlMs = SHORT_TTLMS;
    }

}
