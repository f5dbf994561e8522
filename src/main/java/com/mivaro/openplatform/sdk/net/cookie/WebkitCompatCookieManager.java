/*
 * Cookie manager built on WebkitCookieManagerProxy, with a null store and an accept-all policy
 * passed up. Cookies are held in the java.net store returned by getCookieStore. setCookie and
 * syncCookies also copy them into the WebKit manager so web views see them. addCookie writes only
 * to the java.net store, so a later syncCookies is needed before WebKit has the cookie.
 * clearCookies empties both sides.
 */
package com.mivaro.openplatform.sdk.net.cookie;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * 应用共用的 cookie 管理器：java.net 的 cookie 库加上 WebKit 同步（见 WebkitCookieManagerProxy）。
 */
public class WebkitCompatCookieManager extends WebkitCookieManagerProxy {

    public WebkitCompatCookieManager() {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    /** 以 domain 为域、"/" 为路径写入一个 cookie，并同步给 WebKit */
    public void setCookie(String name, String value, String domain) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath("/");
        // Version 0 makes toString produce the plain name=value form instead of the quoted
        // version-1 form, which the WebKit string below relies on.
        cookie.setVersion(0);
        // The store entry is keyed by the domain's http root URI, matching the "/" path set above.
        getCookieStore().add(URI.create("http://" + domain + "/"), cookie);
        webkitCookieManager.setCookie(domain, cookie.toString() + "; domain=" + domain + "; path=/");
    }

    public void addCookie(URI url, HttpCookie cookie) {
        getCookieStore().add(url, cookie);
    }

    /** 把 java.net 库里属于 url 的 cookie 写进 WebKit，供 get() 读出 */
    public void syncCookies(String url) {
        try {
            // URI.create throws IllegalArgumentException on a malformed url, and the catch below
            // absorbs it.
            for (HttpCookie cookie : getCookieStore().get(URI.create(url))) {
                cookie.setVersion(0);
                webkitCookieManager.setCookie(url, cookie.toString());
            }
        } catch (IllegalArgumentException e) {
            // 不是合法的 url：不同步
        }
    }

    public HttpCookie getCookie(String name) {
        for (HttpCookie cookie : getCookieStore().getCookies()) {
            // Names match ignoring case, and the first match in the store's order wins.
            if (cookie.getName().equalsIgnoreCase(name)) {
                return cookie;
            }
        }
        return null;
    }

    /** 没有该 cookie 时为空串 */
    public String getCookieValue(String name) {
        HttpCookie cookie = getCookie(name);
        return cookie == null ? "" : cookie.getValue();
    }

    public List<HttpCookie> getCookies() {
        return getCookieStore().getCookies();
    }

    public void clearCookies() {
        getCookieStore().removeAll();
        webkitCookieManager.removeAllCookie();
    }
}
