/*
 * Dagger factory that constructs a new AccountEventAction on each get(), with an AccountCache from
 * its provider; it keeps no instance itself.
 */
package cn.calvavel.sdk.react.action;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEventAction_Factory
  implements Factory<AccountEventAction>
{
  private final Provider<AccountCache> accountCacheProvider;
  
  public AccountEventAction_Factory(Provider<AccountCache> paramProvider)
  {
    this.accountCacheProvider = paramProvider;
  }
  
  public static Factory<AccountEventAction> create(Provider<AccountCache> paramProvider)
  {
    return new AccountEventAction_Factory(paramProvider);
  }
  
  public final AccountEventAction get()
  {
    return new AccountEventAction((AccountCache)this.accountCacheProvider.get());
  }
}
