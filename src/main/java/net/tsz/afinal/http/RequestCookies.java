/*
 * Reads and clears the cookies held by the shared VolleyCaller; the singleton keeps no state of
 * its own, so every call works on that caller's store.
 */
package net.tsz.afinal.http;

import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;

import java.net.HttpCookie;

/**
 * 请求共用的 cookie：getCookieString() 给出 "name=value;name=value" 形式，clear() 清空。
 */
public class RequestCookies {

    private static final RequestCookies INSTANCE = new RequestCookies();

    public static RequestCookies getInstance() {
        return INSTANCE;
    }

    public static String getCookieString() {
        StringBuilder sb = new StringBuilder();
        for (HttpCookie cookie : VolleyCaller.getInstance().getAllCookies()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        // The pairs are joined with ';' and no space, so cookies a=1 and b=2 give "a=1;b=2"; an
        // empty store gives null, not an empty string.
        return sb.length() == 0 ? null : sb.toString();
    }

    public void clear() {
        VolleyCaller.getInstance().clearCookies();
    }
}
