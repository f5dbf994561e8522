/*
 * Process-wide singleton that builds and caches the OkHttp client used by every Retrofit service,
 * along with its cookie jar and Gson converter factory. init must be called before getInstance
 * returns anything but null, and only the first init call takes effect. Interceptors and the
 * cookie jar have to be registered before the first getClient call, since the client is built once
 * from them and then reused; getClientWith derives per-service clients from that cached one.
 */
package com.selterel.livenet.base;

import android.content.Context;

import com.google.gson.Gson;
import com.selterel.livenet.gson.GsonConverterFactory;
import com.selterel.livenet.interceptor.CacheInterceptor;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.PluLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Retrofit帮助类,初始化相关配置，并提供HttpClient,CookieJar,Converter.Factory
 */
public class RetrofitHelper {
    private Set<Interceptor> interceptors;
    private OkHttpClient client;
    private Converter.Factory converterFactory;
    private CookieJar cookieJar;
    private Context context;
    private Cache cache;
    /**
     * Used in seconds for both the connect and read timeouts of the shared client; the
     * one-argument init uses 15.
     */
    private int timeout;

    private static RetrofitHelper instance;

    private RetrofitHelper(Context context, int timeout) {
        this.context = context;
        this.interceptors = new HashSet<>();
        this.timeout = timeout;
    }

    private Cache createCache() {
        if (cache == null) {
            File cacheFile = new File(FileUtils.getCacheDirectory(context), "response");
            if (!cacheFile.exists() && !cacheFile.isDirectory()) {
                PluLog.info("cachefile is=" + cacheFile.mkdirs() + "|" + cacheFile.getAbsolutePath());
            } else {
                PluLog.info("cachefile path=" + cacheFile.getAbsolutePath());
            }
            // The response cache is capped at 100 * 1024 * 1024 bytes (100 MiB) and created once,
            // then reused by every client that needs it.
            cache = new Cache(cacheFile, 100 * 1024 * 1024);
        }
        return cache;
    }

    /**
     * Later calls are ignored, so a second init with a different timeout has no effect.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context, 15);
        }
    }

    public synchronized static void init(Context context, int timeout) {
        if (instance == null) {
            instance = new RetrofitHelper(context, timeout);
        }
    }

    public static RetrofitHelper getInstance() {
        return instance;
    }


    public void addInterceptors(Set<Interceptor> interceptors) {
        if (this.interceptors == null) {
            synchronized (this) {
                this.interceptors = new HashSet<>();
            }
        }
        this.interceptors.addAll(interceptors);
    }

    public void addInterceptor(Interceptor interceptor) {
        if (interceptors == null) {
            synchronized (this) {
                interceptors = new HashSet<>();
            }
        }
        interceptors.add(interceptor);
    }

    /**
     * Interceptors are added in the iteration order of a HashSet, which is not the order they were
     * registered in.
     */
    public OkHttpClient createClient(int connection, int read) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (interceptors != null) {
            boolean temp = false;
            CacheInterceptor interceptor = null;
            for (Interceptor interceptor2 : interceptors) {
                if (interceptor2 instanceof CacheInterceptor) {
                    interceptor = (CacheInterceptor) interceptor2;
                    temp = true;
                }
                builder.addInterceptor(interceptor2);
            }
            // When a CacheInterceptor is present, the last one met gets the shared disk cache, and
            // the client uses that same cache.
            if (temp) {
                Cache cache = createCache();
                builder.cache(cache);
                interceptor.setCache(cache);
            }
            // Redirect-following is set only when the interceptor set is non-null.
            builder.followRedirects(true);
            builder.followSslRedirects(true);
        }
        // This creates a CookieManager on first use, so every client built here carries a cookie
        // jar.
        if (getCookieJar() != null) {
            builder.cookieJar(cookieJar);
        }
        builder.connectTimeout(connection, TimeUnit.SECONDS);
        builder.readTimeout(read, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * A jar passed to setCookieJar after the first client is built does not reach that cached
     * client.
     */
    public CookieJar getCookieJar() {
        if (cookieJar == null) {
            cookieJar = new CookieManager();
        }
        return cookieJar;
    }

    public Converter.Factory getConverterFactory() {
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create(new Gson());
        }
        return converterFactory;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    // Double-checked so that concurrent first callers build a single client.
                    client = createClient(timeout, timeout);
                }
            }
        }
        return client;
    }

    public OkHttpClient getClientWith(Interceptor... interceptor) {
        if (interceptor == null || interceptor.length == 0) {
            return getClient();
        } else {
            // newBuilder keeps the base client's settings and interceptors, and the extra
            // interceptors run after them; the shared client itself is left unchanged.
            OkHttpClient.Builder builder = getClient().newBuilder();
            if (interceptor != null) {
                for (Interceptor interceptor2 : interceptor) {
                    builder.addInterceptor(interceptor2);
                }
            }
            return builder.build();
        }
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

}
