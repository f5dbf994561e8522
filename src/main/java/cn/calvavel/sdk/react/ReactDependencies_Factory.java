/*
 * Dagger factory for ReactDependencies. Each get() call builds a new instance from whatever
 * AccountCache the provider returns at that moment, and create wraps a provider into such a
 * factory.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactDependencies_Factory implements Factory<ReactDependencies> {
  private final Provider<AccountCache> accountCacheProvider;

  public ReactDependencies_Factory(Provider<AccountCache> accountCacheProvider) {
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public ReactDependencies get() {
    return new ReactDependencies(accountCacheProvider.get());
  }

  public static Factory<ReactDependencies> create(Provider<AccountCache> accountCacheProvider) {
    return new ReactDependencies_Factory(accountCacheProvider);
  }
}
