package cn.calvavel.sdk.react.dagger.provide;

import com.selterel.tga.data.cache.AccountCache;

/**
 * What a page's presenters get from its component: the signed-in account.
 */
public class PresenterProvide {

    private final AccountCache accountCache;

    public PresenterProvide(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }
}
