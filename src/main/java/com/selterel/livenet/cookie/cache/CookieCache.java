package com.selterel.livenet.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The cookies a jar holds in memory.
 */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    Collection<Cookie> getCookies();

    void clear();
}
