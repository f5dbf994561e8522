/*
 * Dagger factory that builds a ReactOption on each get(), passing the AccountCache drawn from its
 * provider at that moment.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactOption_Factory
  implements Factory<ReactOption>
{
  private final Provider<AccountCache> accountCacheProvider;
  
  public ReactOption_Factory(Provider<AccountCache> paramProvider)
  {
    this.accountCacheProvider = paramProvider;
  }
  
  public static Factory<ReactOption> create(Provider<AccountCache> paramProvider)
  {
    return new ReactOption_Factory(paramProvider);
  }
  
  public final ReactOption get()
  {
    // No instance is kept here, so every call yields a distinct ReactOption.
    return new ReactOption((AccountCache)this.accountCacheProvider.get());
  }
}
