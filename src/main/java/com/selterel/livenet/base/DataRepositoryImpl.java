/*
 * Base class for repositories that build Retrofit REST services on the shared OkHttp client and
 * reach the app's disk, memory and shared-preference caches. Every createService overload funnels
 * into the four-argument one, filling in the default converter factory, no extra interceptors and
 * finally the subclass's baseUrl().
 */
package com.selterel.livenet.base;

import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.cache.DiskCache;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.SPCache;
import com.selterel.tga.net.DataRepository;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * DataRepository抽象实现,使用Retrofit创建网络请求使用的Rest Service
 */
public abstract class DataRepositoryImpl implements DataRepository {

    /**
     * Each call builds a new Retrofit instance; the client is the shared one, or a derived copy
     * with the extra interceptors added. Retrofit rejects a base URL whose path does not end with
     * "/".
     */
    protected <T> T createService(String baseUrl, Class<T> serviceClass, Converter.Factory converterFactory, Interceptor... interceptor) {
        OkHttpClient client = RetrofitHelper.getInstance().getClientWith(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * Uses the helper's shared Gson converter factory.
     */
    protected <T> T createService(String baseUrl, Class<T> serviceClass, Interceptor... interceptor) {
        return createService(baseUrl, serviceClass, RetrofitHelper.getInstance().getConverterFactory(), interceptor);
    }

    protected <T> T createService(String baseUrl, Class<T> serviceClass) {
        return createService(baseUrl, serviceClass, new Interceptor[0]);
    }

    protected <T> T createService(Class<T> serviceClass) {
        return createService(baseUrl(), serviceClass);
    }

    /**
     * Used only by the single-argument createService overload.
     */
    public abstract String baseUrl();

    @Override
    public DiskCache getDiskCache() {
        // These delegate to the DataCache singleton, so DataCache.init must already have run.
        return DataCache.instance().getDiskCache();
    }

    @Override
    public MemoryCache getMemoryCache() {
        return DataCache.instance().getMemoryCache();
    }

    @Override
    public SPCache getSpCache() {
        return DataCache.instance().getSpCache();
    }
}
