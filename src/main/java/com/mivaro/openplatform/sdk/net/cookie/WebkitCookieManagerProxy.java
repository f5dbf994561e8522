package com.mivaro.openplatform.sdk.net.cookie;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.text.TextUtils;

import com.android.volley.VolleyLog;
import com.mivaro.openplatform.sdk.net.utils.VolleyUtils;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implement cookie manager that synchronize cookies between java.net and the
 * Android WebKit by default. It lets WebView to share cookies with HttpUrl
 * connections and Volley. Note, WebKit cookie sync limited to ( API level >= 9
 * ).
 * @description 当前类为Android WebKit cookie管理类
 * 1、支持java.net和Android WebKit 之间共享cookies
 * 2、只在API >= 9 时，可同步cookies
 * @see android.webkit.CookieManager
 */
@TargetApi(9)
public class WebkitCookieManagerProxy extends CookieManager {

    /** 系统webkit cookie 的管理器 */
    public android.webkit.CookieManager webkitCookieManager;

    /**
     * The parent keeps its own java.net cookie store. put() writes every cookie both there and
     * into the process-wide WebKit cookie manager.
     */
    @SuppressLint("NewApi")
    public WebkitCookieManagerProxy(CookieStore cookieStore,
            CookiePolicy cookiePolicy) {
        super(cookieStore, cookiePolicy);

        webkitCookieManager = android.webkit.CookieManager.getInstance();
        // Without accepting cookies, WebKit would drop the cookies handed to it by put() and
        // syncCookie().
        webkitCookieManager.setAcceptCookie(true);
    }

    /**
     * 同步cookie
     */
    private void syncCookie(String urlStr, String cookieStr) {
        try {
            List<HttpCookie> cookieList = HttpCookie.parse(cookieStr);
            if (null != cookieList && !cookieList.isEmpty()) {
                // A header can parse into several cookies, but only the first is synced.
                HttpCookie httpCookie = cookieList.get(0);
                // With version 0, toString() gives the plain "name=value" form that WebKit's
                // setCookie accepts.
                httpCookie.setVersion(0);
                String domain = httpCookie.getDomain();
                if (domain == null) {
                    httpCookie.setDomain(VolleyUtils.getDomain(urlStr));
                    VolleyCaller.getInstance().addCookie(URI.create(urlStr), httpCookie);
                }

                // If the cookie domain contains the request's domain but differs from it, it is
                // narrowed to the request's domain and stored again.
                String tempDomain = httpCookie.getDomain();
                String realDomain = VolleyUtils.getDomain(urlStr);
                if (!TextUtils.isEmpty(tempDomain) && !TextUtils.isEmpty(realDomain)) {
                    if (tempDomain.contains(realDomain) && !tempDomain.equals(realDomain)) {
                        httpCookie.setDomain(VolleyUtils.getDomain(urlStr));
                        VolleyCaller.getInstance().addCookie(URI.create(urlStr), httpCookie);
                    }
                }
                // The cookie is stored under the domain, not the full URL, so pages elsewhere on
                // that domain see it.
                webkitCookieManager.setCookie(VolleyUtils.getDomain(urlStr), httpCookie.toString());
            }
        } catch (Exception e) {
            // A header that fails to parse is only logged, so the remaining headers are still
            // handled. Appending "" turns a null message into "null".
            VolleyLog.e("---sysnCookie--", e.getMessage() + "");
        }
    }

    /**
     * 获取cookie方法,从系统webkit中读取cookie
     */
    @Override
    public Map<String, List<String>> get(URI uri,
            Map<String, List<String>> requestHeaders) throws IOException {

        // make sure our args are valid
        if ((uri == null) || (requestHeaders == null)) {
            // Unlike put(), get() rejects null arguments by throwing.
            throw new IllegalArgumentException("Argument is null");
        }

        // save our url once
        String url = uri.toString();

        // prepare our response
        Map<String, List<String>> res = new HashMap<String, List<String>>();

        // get the cookie
        String cookie = webkitCookieManager.getCookie(url);

        // return it
        if (cookie != null) {
            // Cookies are read only from WebKit and returned as one Cookie header. The map is
            // empty when WebKit holds none.
            res.put("Cookie", Arrays.asList(cookie));
        }
        return res;
    }

    /**
     * 进行put操作,同步系统内的cookie
     */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders)
            throws IOException {
        // make sure our args are valid
        if ((uri == null) || (responseHeaders == null)) {
            // Null arguments are ignored silently.
            return;
        }

        // save our url once
        String url = uri.toString();

        // process each of the cookie headers
        List<String> cookieHeaders = responseHeaders.get("Set-Cookie");
        if (cookieHeaders != null) {
            for (String headerValue : cookieHeaders) {
                // The raw header goes to WebKit under the full URL first. syncCookie then writes
                // the parsed cookie again under its domain.
                webkitCookieManager.setCookie(url, headerValue);
                // 同步一份到java
                syncCookie(url, headerValue);
            }
        }
        List<String> cookie2Headers = responseHeaders.get("Set-Cookie2");
        if (cookie2Headers != null) {
            for (String headerValue : cookie2Headers) {
                webkitCookieManager.setCookie(url, headerValue);
                // 同步一份到java
                syncCookie(url, headerValue);
            }
        }
        // 执行原生的put方法
        super.put(uri, responseHeaders);
    }
}
