/*
 * Produces the AccountCache by calling ApplicationModule.provideAccountCache(), which may first
 * initialise DataManager. The factory keeps no instance itself, so reuse depends on the scope
 * applied around it, and a null result raises NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideAccountCacheFactory implements Factory<AccountCache> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAccountCacheFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AccountCache get() {
    AccountCache accountCache = module.provideAccountCache();
    if (accountCache == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return accountCache;
  }

  public static Factory<AccountCache> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAccountCacheFactory(module);
  }
}
