/*
 * Sets up the networking layer when the application starts, and lets the app switch and persist
 * which backend environment REST and login calls target. onCreate runs the steps in a fixed order:
 * the Retrofit helper singleton, the data cache, repository registration, interceptor
 * registration, and finally restoring the saved environment strings from disk. The two setters
 * turn a RestApi.Environment value into a lowercase string and write it both to the static RestApi
 * fields and to the disk cache, so loadEnvironments brings it back on the next start.
 */
package com.selterel.livenet;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.interceptor.HttpLoggingInterceptor;
import com.selterel.livenet.reponsitory.ConfigApiRepository;
import com.selterel.livenet.reponsitory.impl.ConfigApiRepositoryImpl;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.Debug;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.utils.android.PluLog;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;

/**
 * <p/>
 * 开放api应用层初始化
 */
public class LiveNetAppLogic extends BaseApplicationLogic {
    /**
     * 初始化拦截器
     */
    private void initInterceptors() {
        // Only the debug logger is added, so release builds pass an empty set and no interceptor
        // is registered here.
        Set<Interceptor> interceptors = new HashSet<>();
        if (Debug.isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    PluLog.warn("OkHttp Logging:" + message);
                }
            });
            // BODY level logs full request and response bodies through PluLog at warn level.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(loggingInterceptor);
        }
        // This must run before the shared client is first built, because RetrofitHelper caches
        // that client and later interceptors never reach it.
        RetrofitHelper.getInstance().addInterceptors(interceptors);
    }

    /**
     * 在这里注册所有的Repository
     */
    private void registerRepositories() {
        RepositoryMgr.instance().addRepository(ConfigApiRepository.class, new ConfigApiRepositoryImpl());
    }

    public static void loadEnvironments() {
        // Falls back to "prd" when nothing has been saved, for example on first launch.
        RestApi.environment = DataCache.instance().getDiskCache().getAsString("key_restapi_environment", "prd");
        RestApi.loginEnvironment = DataCache.instance().getDiskCache().getAsString("key_restapi_environment_login", "prd");
    }

    public static void setEnvironment(RestApi.Environment environment) {
        // A null argument throws NullPointerException here; PRD and any other value fall to the
        // default and map to "prd", so PREXG is the only case stored as "xgpre".
        switch (environment) {
            case SIT:
                RestApi.environment = "sit";
                break;
            case PRE:
                RestApi.environment = "pre";
                break;
            case PREXG:
                RestApi.environment = "xgpre";
                break;
            default:
                RestApi.environment = "prd";
        }
        DataCache.instance().getDiskCache().put("key_restapi_environment", RestApi.environment);
    }

    public static void setLoginEnvironment(RestApi.Environment environment) {
        switch (environment) {
            case SIT:
                RestApi.loginEnvironment = "sit";
                break;
            case PRE:
                RestApi.loginEnvironment = "pre";
                break;
            case PREXG:
                RestApi.loginEnvironment = "xgpre";
                break;
            default:
                RestApi.loginEnvironment = "prd";
        }
        DataCache.instance().getDiskCache().put("key_restapi_environment_login", RestApi.loginEnvironment);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // RetrofitHelper.getInstance() returns null until this runs, so it must come before
        // initInterceptors.
        RetrofitHelper.init(mApplication);

        // DataCache must be initialised before loadEnvironments reads its disk cache.
        DataCache.init(mApplication);
        registerRepositories();

        initInterceptors();
        loadEnvironments();

    }

}
