/*
 * Carries the cookies held in the networking layer's OkHttp cookie jar into the WebView, and
 * offers lookups on the same cache. Each of the three methods reads the jar from RetrofitHelper
 * and acts only when it is a PersistentCookieJar, iterating its cookie cache; any other jar type
 * yields nothing. setCookie writes to the process-wide CookieManager, so the copied cookies apply
 * to every WebView, and it must run before a page load for that load to send them.
 */
package com.mivaro.xiaopai.suningpush.livetrailer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;

import okhttp3.Cookie;
import okhttp3.CookieJar;

/**
 * description: 公用webView配置
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies every cached OkHttp cookie into the WebView's CookieManager for url, with the cookie's
     * own domain. Nothing is copied when the jar is not a PersistentCookieJar.
     */
    public void setCookie(String url) {
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Session cookies are cleared first, so only persistent ones and those set below
            // remain.
            mCookieManager.removeSessionCookies(null);
        } else {
            mCookieManager.removeSessionCookie();
        }
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar instanceof PersistentCookieJar) {
            for (Cookie cookie : ((PersistentCookieJar) cookieJar).getCookieCache().getCookies()) {
                // Each cookie becomes a cookie string with its path forced to "/". Expiry, secure
                // and httpOnly flags are not carried over, so the WebView keeps these as session
                // cookies.
                String c = cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain() + "; path=/";
                mCookieManager.setCookie(url, c);
            }
        }
        // API 21 and later flush; older versions go through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21) {
            mCookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public String getCookies() {
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        StringBuilder cooStr = new StringBuilder();
        if (cookieJar instanceof PersistentCookieJar) {
            for (Cookie cookie : ((PersistentCookieJar) cookieJar).getCookieCache().getCookies()) {
                // Each cookie's toString form is appended with no separator; the result is empty
                // when the jar is not persistent or holds nothing.
                cooStr.append(cookie);
            }
        }
        return cooStr.toString();
    }


    public static Cookie getCookieByName(String name) {
        Cookie output = null;
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar instanceof PersistentCookieJar) {
            for (Cookie cookie : ((PersistentCookieJar) cookieJar).getCookieCache().getCookies()) {
                // The first cookie whose name matches is returned, or null when none does;
                // TextUtils.equals also accepts a null name.
                if (TextUtils.equals(cookie.name(), name)) {
                    output = cookie;
                    break;
                }
            }
        }
        return output;
    }

}
