/*
 * Binds application-wide objects to the Application passed to the constructor: its application
 * Context, the AccountCache held by DataManager, and the RetrofitHelper and ScreenUtil singletons.
 * The three singleton-backed providers share one pattern: if the static instance does not exist
 * yet, they first initialise it with the Application, then return that instance, so injection
 * works without any earlier setup call.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Application;
import android.content.Context;

import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.ScreenUtil;

import dagger.Module;
import dagger.Provides;

/**
 * 整个Application生命周期使用的对象或方法
 */
@Module
public class ApplicationModule {

    private Application appConfig;

    public ApplicationModule(Application appConfig) {
        this.appConfig = appConfig;
    }

    @Provides
    @ApplicationScope
    public Context provideContext() {
        return appConfig.getApplicationContext();
    }

    @Provides
    @ApplicationScope
    public AccountCache provideAccountCache() {
        // DataManager must exist before its AccountCache can be read; without this check,
        // getAccountCache() would be called on a null instance.
        if (null == DataManager.instance()) {
            DataManager.init(appConfig);
        }
        return DataManager.instance().getAccountCache();
    }

    @Provides
    @ApplicationScope
    public RetrofitHelper provideRetroHelper() {
        if (null == RetrofitHelper.getInstance()) {
            RetrofitHelper.init(appConfig);
        }
        return RetrofitHelper.getInstance();
    }

    @Provides
    @ApplicationScope
    public ScreenUtil provideScreenUtil() {
        if (NullUtil.hasNull(ScreenUtil.getInstance())) {
            ScreenUtil.init(appConfig.getApplicationContext());
        }
        return ScreenUtil.getInstance();
    }
}
