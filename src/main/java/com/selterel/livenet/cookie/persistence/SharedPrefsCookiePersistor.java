/*
 * Stores each cookie as one string entry in a private preferences file. The key is built from
 * scheme, domain, path and name, and the value is the cookie's origin URL, a newline, then its
 * Set-Cookie text. Loading splits each entry at the first newline and reparses both parts with
 * OkHttp, skipping entries that do not parse. Writes go through apply, so they reach disk in the
 * background.
 */
package com.selterel.livenet.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in shared preferences, each as the URL it came from and its Set-Cookie text.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String SEP = "\n";
    private final SharedPreferences sp;

    public SharedPrefsCookiePersistor(Context context) {
        sp = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String key(Cookie c) {
        // Unlike SetCookieCache's key, this one has no host-only flag. Two cookies that differ
        // only in that flag share one entry, and the last one written wins.
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            String value = String.valueOf(e.getValue());
            // Entries without the separator are skipped, including any value that is not a stored
            // cookie.
            int i = value.indexOf(SEP);
            if (i < 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(value.substring(0, i));
            // For host-only cookies, whose text carries no domain attribute, the stored URL
            // supplies the host.
            Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(i + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sp.edit();
        for (Cookie c : cookies) {
            String url = (c.secure() ? "https" : "http") + "://" + c.domain() + c.path();
            editor.putString(key(c), url + SEP + c.toString());
        }
        // One editor covers the whole batch. apply updates the in-memory preferences at once and
        // writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sp.edit();
        for (Cookie c : cookies) {
            // Only the key is needed, so a cookie that was never stored is a harmless no-op.
            editor.remove(key(c));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }
}
