/*
 * Adds a Cookie header built from every persisted cookie that matches the request URL, then
 * proceeds. The cookies are read from RetrofitHelper's cookie jar, and only when it is a
 * PersistentCookieJar. Static helpers map VideoConstant.SDK_ENV to a host string, and private
 * helpers rewrite hosts ending in .mall.example per environment.
 */
package com.mivaro.content.editor.interceptor;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.livenet.interceptor.CommonInterceptor;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor extends CommonInterceptor {

    public static final String COOKIE_HOST = "*.mall.example";
    private static final boolean DEBUG = false;
    public static final String COOKIE_PASSPORT = "passport.mall.example";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl origUrl = request.newBuilder().build().url();
        String host = origUrl.host();
        return this.addCookie(chain, request);
    }



    /**
     * Falls back to the unmodified request when no cookies are stored or none match the URL.
     */
    private Response addCookie(Interceptor.Chain chain, Request request) throws IOException {
        try {
            List<Cookie> cookies = getAllCookie();
            if (cookies == null || cookies.isEmpty()) {
                return chain.proceed(request);
            }
            Request.Builder cookieBuilder = request.newBuilder();
            StringBuilder builder = new StringBuilder();
            HttpUrl url = request.url();
            for (Cookie k : cookies) {
                // Cookie.matches checks the cookie's domain, path and secure flag against the URL,
                // so cookies for other hosts are skipped.
                if (k == null || !k.matches(url)) {
                    continue;
                }
                // Two matching cookies a=1 and b=2 produce the header value a=1;b=2; with a
                // trailing semicolon.
                builder.append(k.name() + "=" + k.value() + ";");
            }
            if (builder.length() == 0) {
                return chain.proceed(request);
            }
            // addHeader appends, so any Cookie header already on the request is kept alongside
            // this one.
            cookieBuilder.addHeader("Cookie", builder.toString());
            request = cookieBuilder.build();
        } catch (IOException e) {
            throw e;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return chain.proceed(request);
    }

    private List<Cookie> getAllCookie() {
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        // Any other jar type yields null, which means no Cookie header is added.
        if (cookieJar instanceof PersistentCookieJar) {
            return ((PersistentCookieJar) cookieJar).getCookiePersistor().loadAll();
        }
        return null;
    }



    /**
     * URL_DR_PRE and URL_DR_XGPRE hold the same host, so SDK_ENV 1 and 3 resolve to the same
     * value. These fields are not final and can be reassigned.
     */
    static String URL_DR_PRD = "dr.mall.example";
    static String URL_DR_PRE = "drpre.cnmall.example";
    static String URL_DR_SIT = "drsit.cnmall.example";
    static String URL_DR_XGPRE = "drpre.cnmall.example";


    public static String getDrDomain() {
        return getDrUrl();
    }

    private static String getDrUrl() {
        // DEBUG is a false constant, so the SDK_ENV switch always decides the result.
        if (DEBUG) {
            return URL_DR_XGPRE;
        } else {
            // SDK_ENV: 1 = xgpre, 2 = sit, 3 = pre, otherwise prd
            switch (VideoConstant.SDK_ENV) {
                case 2:
                    return URL_DR_SIT;
                case 1:
                    return URL_DR_XGPRE;

                case 3:
                    return URL_DR_PRE;

                default:
                    return URL_DR_PRD;
            }
        }
    }

    /**
     * SDK_ENV values 1, 2 and 3 rewrite the host through buildSnTestHost, and any other value
     * returns the host unchanged.
     */
    private String getSNDomainHost(String host) {
        switch (VideoConstant.SDK_ENV) {
            case 1:
                host = buildSnTestHost(host, "prexg");
                break;
            case 2:
                host = buildSnTestHost(host, "sit");
                break;
            case 3:
                host = buildSnTestHost(host, "pre");
                break;
            default:
                break;
        }
        return host;
    }

    /**
     * The env argument does not affect the result. For a host ending in .mall.example, such as
     * shop.mall.example, labels 1 and 2 are kept after .cn, giving .cnmall.example.
     */
    private static String buildSnTestHost(String host, String env) {
        if( !host.endsWith(".mall.example") ) {
            return host;
        }
        String[] names = host.split("\\.");
        if( names.length < 3 ) {
            return host;
        }
        // strip sub-domain
        return ".cn" + names[1] + "." + names[2];
    }

    /**
     * Example: vlcs.mall.example with prefix pre becomes vlcspre.cnmall.example.
     */
    private static String buildTestHost(String host, String prefix) {
        if( !host.endsWith(".mall.example") ) { return host; }
        String[] names = host.split("\\.");
        if( names.length < 3 ) { return host; }
        // append the env prefix to the sub-domain
        return names[0] + prefix + ".cn" + names[1] + "." + names[2];
    }
}
