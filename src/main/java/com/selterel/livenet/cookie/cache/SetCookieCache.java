/*
 * Backs the cookies with a LinkedHashMap keyed by scheme, domain, path, name and host-only flag. A
 * cookie with an existing key replaces the old value but keeps its place in insertion order. Each
 * method locks the cache.
 */
package com.selterel.livenet.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps one cookie per name, domain and path (secure and host-only included in the key).
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name() + (c.hostOnly() ? "|host" : "");
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            cookies.put(key(c), c);
        }
    }

    @Override
    public synchronized Collection<Cookie> getCookies() {
        // Returns a snapshot copy, so callers can iterate it without holding the cache's lock.
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // This is a live iterator whose remove deletes from the cache. The lock ends when the
        // iterator is returned, so callers must hold their own lock while iterating, as
        // PersistentCookieJar does.
        return cookies.values().iterator();
    }
}
