/*
 * Acts as OkHttp's cookie jar, keeping every cookie in the in-memory cache and only persistent
 * ones in the persistor; the cache is filled from the persistor when the jar is built. A response
 * adds its cookies to both stores. A request gets the cache's unexpired cookies that match its
 * URL, and expired ones are removed from both stores. clearSession rebuilds the cache from the
 * persistor, so only session cookies are lost. A registered sync persistor hears of saves and
 * clears but not of expiry removals. Every jar method locks the jar, because loadForRequest
 * iterates and changes the cache together.
 */
package com.selterel.livenet.cookie;

import com.selterel.livenet.cookie.cache.CookieCache;
import com.selterel.livenet.cookie.persistence.CookiePersistor;
import com.selterel.livenet.cookie.persistence.CookieSyncPersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies in memory (the cache) backed by a persistor for those that outlive the session;
 * expired ones are dropped when read. A sync persistor, if registered, is told of each change.
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;
    private CookieSyncPersistor syncPersistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Stored cookies are loaded into memory here, so the persistor must be usable at
        // construction. Expired cookies among them go on the first loadForRequest.
        this.cache.addAll(persistor.loadAll());
    }

    public void regiestSyncPersistor(CookieSyncPersistor syncPersistor) {
        this.syncPersistor = syncPersistor;
    }

    public CookieCache getCookieCache() {
        return cache;
    }

    public CookiePersistor getCookiePersistor() {
        return persistor;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The cache takes every cookie, session cookies included.
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie c : cookies) {
            if (c.persistent()) {
                persistent.add(c);
            }
        }
        // saveAll is called even when the list is empty, for example when a response set only
        // session cookies.
        persistor.saveAll(persistent);
        if (syncPersistor != null) {
            syncPersistor.saveFromResponse(url, cookies);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Removal goes through the cache's own iterator. With SetCookieCache, that iterator
        // removes from the backing map.
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            // OkHttp gives session cookies a far-future expiresAt, so they are never dropped here.
            // A cookie expiring exactly at now is still sent.
            if (c.expiresAt() < now) {
                expired.add(c);
                it.remove();
            } else if (c.matches(url)) {
                valid.add(c);
            }
        }
        // The sync persistor is not told of these removals.
        persistor.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized void clearSession() {
        cache.clear();
        // Reloads only what the persistor holds, so session cookies disappear while stored
        // persistent ones return.
        cache.addAll(persistor.loadAll());
        if (syncPersistor != null) {
            syncPersistor.clearSession();
        }
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        // Clearing the persistor as well means the cookies are also gone in later runs.
        persistor.clear();
        if (syncPersistor != null) {
            syncPersistor.clear();
        }
    }
}
