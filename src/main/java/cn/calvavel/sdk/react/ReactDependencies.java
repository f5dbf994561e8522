package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountCache;

/**
 * What the React pages take from the application: the signed-in account.
 */
public class ReactDependencies {

    private final AccountCache accountCache;

    public ReactDependencies(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }
}
