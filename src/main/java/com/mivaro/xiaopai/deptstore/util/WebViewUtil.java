/*
 * Copies selected login cookies from the app's OkHttp cookie store into Android's WebView
 * CookieManager, so pages loaded in a WebView get the same session values. getSavedCookies reads
 * the stored cookies, getCookieDomain reduces a URL to its parent domain, and setWebCookie writes
 * one cookie. syncCookies ties these together for a page URL and then forces the cookies to be
 * persisted.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;

public class WebViewUtil {

    public static List<Cookie> getSavedCookies() {
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar instanceof PersistentCookieJar) {
            return ((PersistentCookieJar) cookieJar).getCookiePersistor().loadAll();
        }
        // Returns null when the jar is not a PersistentCookieJar, so callers must check the
        // result, as syncCookies does.
        return null;
    }

    public static String getCookieDomain(String escapedUrl) {
        String cookieDomain = "";
        if (!TextUtils.isEmpty(escapedUrl) && escapedUrl.startsWith("http")) {
            Uri uri = Uri.parse(escapedUrl);

            String domain = uri.getHost();
            if (!TextUtils.isEmpty(domain)) {
                if (domain.contains(".")) {
                    cookieDomain = domain.substring(domain.indexOf(".") + 1);
                }
            }
        }
        return cookieDomain;
    }

    public static void setWebCookie(String url, boolean sameDomain, String key, String value) {
        // With sameDomain false the URL is reduced to its parent domain, and that same string then
        // serves both as the URL for setCookie and as the domain attribute.
        if (!sameDomain) {
            url = getCookieDomain(url);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Example: key "authId", value "abc" and url "example.com" give "authId=abc;
        // domain=example.com; path=/".
        String cookie = key + "=" + value + "; domain=" + url + "; path=/";
        cookieManager.setCookie(url, cookie);

    }

    public static void syncCookies(String url) {
        String myCookieDomain = getCookieDomain(url);
        Set<String> myCookieNames = new HashSet<>();
        // Only cookies with these three names are copied into the WebView; any other stored cookie
        // is ignored.
        myCookieNames.add("authId");
        myCookieNames.add("custno");
        myCookieNames.add("TGC");
        CookieManager cookieManager = CookieManager.getInstance();
        if (myCookieNames.size() == 0) return;
        cookieManager.setAcceptCookie(true);
        List<Cookie> cookies = getSavedCookies();
        if (cookies != null) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (myCookieNames.contains(cookie.name())) {
                    // sameDomain is true because myCookieDomain is already the parent domain, so
                    // setWebCookie must not shorten it a second time.
                    setWebCookie(myCookieDomain, true, cookie.name(), cookie.value());
                }
            }
        }
        //版本号小于L时，必须对cookie进行同步的调用
        if (Build.VERSION.SDK_INT >= 21) {
            // flush writes the cookies to persistent storage on API 21 and above; below 21,
            // CookieSyncManager.sync is used instead.
            cookieManager.flush();
        } else {
            // if you support API levels less than 21
            CookieSyncManager.getInstance().sync();
        }
    }

}
