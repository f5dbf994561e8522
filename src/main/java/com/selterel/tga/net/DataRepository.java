/*
 * Contract for a repository that exposes three caches: a DiskCache, an SPCache and a MemoryCache.
 */
package com.selterel.tga.net;

import com.selterel.tga.data.cache.DiskCache;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.SPCache;

public interface DataRepository {


    DiskCache getDiskCache();

    SPCache getSpCache();

    MemoryCache getMemoryCache();
}
