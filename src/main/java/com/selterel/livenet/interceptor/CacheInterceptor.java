/*
 * Retries a failed GET from the client's HTTP cache. The first attempt goes to the network as
 * usual, and only an IOException leads to a second, cache-only request through the same chain.
 */
package com.selterel.livenet.interceptor;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers from the client's cache when the network fails (RetrofitHelper hands it the cache).
 */
public class CacheInterceptor implements Interceptor {

    private Cache cache;

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (cache == null || !"GET".equals(request.method())) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // OkHttp answers a FORCE_CACHE request with 504 when nothing usable is cached; in that
            // case the original network error is rethrown.
            if (cached.code() == 504) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
