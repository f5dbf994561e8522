/*
 * Fragment-side counterpart that asks FragmentModule for a PresenterProvide, passing it an
 * AccountCache taken from the injected provider on each get() call. A null PresenterProvide is
 * turned into a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentModule_GetPresenterProvideFactory implements Factory<PresenterProvide> {
  private final FragmentModule module;
  private final Provider<AccountCache> accountCacheProvider;

  public FragmentModule_GetPresenterProvideFactory(FragmentModule module, Provider<AccountCache> accountCacheProvider) {
    this.module = module;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public PresenterProvide get() {
    // Because the AccountCache is resolved inside get() rather than in the constructor, the cache
    // is only produced when a presenter is actually requested.
    PresenterProvide presenterProvide = module.getPresenterProvide(accountCacheProvider.get());
    if(presenterProvide == null){
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenterProvide;
  }

  public static Factory<PresenterProvide> create(FragmentModule module, Provider<AccountCache> accountCacheProvider) {
    return new FragmentModule_GetPresenterProvideFactory(module, accountCacheProvider);
  }
}
