/*
 * Builds AppReactPackage instances for dependency injection. get takes a RetrofitHelper and an
 * AccountCache from their providers, passes them to the constructor, and then lets the members
 * injector fill any injectable members. Nothing is cached, so every get call asks the providers
 * again and returns a new package.
 */
package cn.calvavel.sdk.react;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReactPackage_Factory implements Factory<AppReactPackage> {
    private final MembersInjector<AppReactPackage> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    private final Provider<AccountCache> accountCacheProvider;

    public AppReactPackage_Factory(
            MembersInjector<AppReactPackage> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<AccountCache> accountCacheProvider) {
        this.membersInjector = membersInjector;
        this.retrofitHelperProvider = retrofitHelperProvider;
        this.accountCacheProvider = accountCacheProvider;
    }

    @Override
    public AppReactPackage get() {
        AppReactPackage instance =
                new AppReactPackage(retrofitHelperProvider.get(), accountCacheProvider.get());
        // Member injection runs after construction, so it works on an object whose constructor
        // fields are already set.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AppReactPackage> create(
            MembersInjector<AppReactPackage> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<AccountCache> accountCacheProvider) {
        return new AppReactPackage_Factory(
                membersInjector, retrofitHelperProvider, accountCacheProvider);
    }
}
