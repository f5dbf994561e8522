package com.selterel.livenet.cookie.persistence;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Told of each change to a jar's cookies, to pass them on (e.g. to another process).
 */
public interface CookieSyncPersistor {

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    void clear();

    void clear(String name);

    void clearSession();
}
