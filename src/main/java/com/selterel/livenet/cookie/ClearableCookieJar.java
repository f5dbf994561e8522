package com.selterel.livenet.cookie;

import okhttp3.CookieJar;

/**
 * A cookie jar that can forget its cookies: all of them, or only the session ones.
 */
public interface ClearableCookieJar extends CookieJar {

    void clearSession();

    void clear();
}
