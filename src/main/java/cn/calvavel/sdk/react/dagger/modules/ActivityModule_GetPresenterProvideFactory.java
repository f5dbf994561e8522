/*
 * Supplies a PresenterProvide to the dependency graph by asking ActivityModule for one, built from
 * an AccountCache pulled from the injected provider each time get() runs. A null result is
 * rejected with a NullPointerException instead of being handed on.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_GetPresenterProvideFactory implements Factory<PresenterProvide> {
  private final ActivityModule module;
  private final Provider<AccountCache> accountCacheProvider;

  public ActivityModule_GetPresenterProvideFactory(ActivityModule module, Provider<AccountCache> accountCacheProvider) {
    this.module = module;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public PresenterProvide get() {
    // The cache is fetched here rather than in the constructor, so the scope of that provider
    // decides whether each call sees the same AccountCache.
    PresenterProvide presenterProvide = module.getPresenterProvide(accountCacheProvider.get());
    if (presenterProvide == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenterProvide;
  }

  public static Factory<PresenterProvide> create(ActivityModule module, Provider<AccountCache> accountCacheProvider) {
    return new ActivityModule_GetPresenterProvideFactory(module, accountCacheProvider);
  }
}
