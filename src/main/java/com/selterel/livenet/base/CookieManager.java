/*
 * Acts as the OkHttp cookie jar, keeping one cookie list per host and keeping the account cache in
 * step with session cookies. On each response, saveFromResponse copies the p1u_id, pluguest,
 * cnz_guid and PLULOGINSESSID cookie values into the account cache, then replaces that host's
 * whole stored list with the new cookies. On each request, loadForRequest takes the host's stored
 * list and sets or removes the p1u_id and authId cookies to match the current account, so the
 * account cache decides what those two cookies hold.
 */
package com.selterel.livenet.base;

import android.text.TextUtils;

import com.selterel.tga.accountstatus.AccountStatusMonitor;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.android.PluLog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * CookieManager
 * Okhttp在设置了Cookiejar后,请求时会自动将Cookie存储至Header。
 */
public class CookieManager implements CookieJar {
    /**
     * Keyed by URL host; access is guarded by synchronizing on this instance, while the lists are
     * copy-on-write so they can be read outside the lock.
     */
    private HashMap<String, CopyOnWriteArrayList<Cookie>> cookieStore;
    private AccountCache accountCache;

    private AccountStatusMonitor statusMonitor;

    public CookieManager() {
        cookieStore = new HashMap<>();
        accountCache = DataManager.instance().getAccountCache();
    }


    /**
     * The cookie's domain is the request host and its path is the request's encoded path, so a
     * cookie built for "/a/b" carries path "/a/b".
     */
    private Cookie buildCookie(HttpUrl url, String name, String value) {
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .domain(url.host())
                .path(url.encodedPath());
        return builder.build();
    }

    /**
     * Rejects null, empty, and any string containing a control character (code up to 0x1f) or a
     * character from 0x7f upward; for example "abc\n" and "é" both fail.
     */
    private boolean isValidValue(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                return false;
            }
        }

        return true;
    }

    /**
     * 在cookie容器中找到指定的某一个Cookie的位置
     *
     * @param name
     * @param cookies
     * @return
     */
    private int indexOfCookie(String name, List<Cookie> cookies) {
        // Returns -1 for an empty name or an empty list; otherwise it returns the first match, so
        // any later duplicates are ignored.
        if (TextUtils.isEmpty(name) || cookies.size() == 0) return -1;
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (name.equals(cookies.get(i).name())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 移除指定的某一个Cookie
     *
     * @param cookies
     * @param pos
     */
    private void removeCookieAt(List<Cookie> cookies, int pos) {
        if (cookies == null || cookies.size() == 0 || pos >= cookies.size()) return;
        synchronized (cookies) {
            // Bounds are checked again under the lock because the list may have shrunk between the
            // first check and acquiring it.
            if (cookies == null || cookies.size() == 0 || pos >= cookies.size()) return;
            cookies.remove(pos);
        }
    }

    /**
     * 用来清除cookie
     */
    public synchronized void clearSession() {
        cookieStore.clear();
        accountCache.clearAccount();
    }

    /**
     * 保存所有需要存入的cookie
     *
     * @param url
     * @param cookies
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        if (cookies == null || cookies.size() == 0) return;
        // Positions are looked up in the incoming response list, not in the stored one.
        int pluidPos = indexOfCookie("p1u_id", cookies);
        int pluguestPos = indexOfCookie("pluguest", cookies);
        int cnzGuidPos = indexOfCookie("cnz_guid", cookies);
        int sessionCookiePos = indexOfCookie("PLULOGINSESSID", cookies);
        if (pluidPos != -1) {
            String pluid = cookies.get(pluidPos).value();
            PluLog.debug("saveFromResponse" + url.toString() + "---" + pluid);
            if ("-1".equals(pluid)) {//当pluid等于-1时，说明通知登录过期
                if (accountCache.isLogin() && statusMonitor != null) {
                    statusMonitor.onStatusUpdate(2);
                }
                // Clearing comes before the put below, so the cookies of this same response are
                // still stored for the host afterwards.
                clearSession();
            } else {
                PluLog.debug("saveFromResponse" + url.toString() + "---" + pluid);
                accountCache.updatePluId(pluid);
            }
        } else {
            PluLog.debug("saveFromResponse not p1uid");
        }
        if (pluguestPos != -1) {
            String plugest = cookies.get(pluguestPos).value();
            accountCache.updatePluGuest(plugest);
        }
        if (cnzGuidPos != -1) {
            String cnzGuid = cookies.get(cnzGuidPos).value();
            accountCache.updateCNZguid(cnzGuid);
        }
        if (sessionCookiePos != -1) {
            String sessionCookie = cookies.get(sessionCookiePos).value();
            accountCache.updateSessionId(sessionCookie);
        }
        // Each response replaces the host's earlier list: a response carrying only cnz_guid drops
        // a p1u_id stored by a previous response for that host.
        CopyOnWriteArrayList<Cookie> cookieList = new CopyOnWriteArrayList<>();
        cookieList.addAll(cookies);
        synchronized (this) {
            cookieStore.put(url.host(), cookieList);
        }
    }

    /**
     * 取出该host已保存的cookie，并附上当前账号的cookie。
     *
     * @param url 地址
     * @return Cookie数组
     */
    @Override

    public List<Cookie> loadForRequest(HttpUrl url) {
        String host = url.host();
        if (!TextUtils.isEmpty(host)) {
            url = url.newBuilder().host(host).build();
        }

        PluLog.debug("loadForRequest" + url.host());

        List<Cookie> cookies;
        synchronized (this) {
            // When a list exists, the returned list is the stored one, so the p1u_id and authId
            // changes below also stay in cookieStore.
            cookies = cookieStore.get(url.host());
        }
        if (cookies == null) {
            cookies = new CopyOnWriteArrayList<Cookie>();
        }

        String pluID = accountCache.getUserAccount().getPluID();

        String session_id = accountCache.getUserAccount().getSession_id();

        int pluidPos = indexOfCookie("p1u_id", cookies);
        PluLog.debug("loadForRequest" + url.toString() + "---" + pluID);
        // The account's p1u_id value takes precedence over whatever the server last set; an empty
        // or invalid value removes the stored p1u_id cookie instead.
        if (!TextUtils.isEmpty(pluID) && isValidValue(pluID)) {
            Cookie cookie = buildCookie(url, "p1u_id", pluID);
            if (pluidPos == -1)
                cookies.add(cookie);
            else
                cookies.set(pluidPos, cookie);
        } else {
            if (pluidPos != -1) {
                removeCookieAt(cookies, pluidPos);
            }
        }

        int authIdPos = indexOfCookie("authId", cookies);
        PluLog.debug("loadForRequest" + url.toString() + "---" + session_id);
        // The account's session id is sent under the name authId, not under the PLULOGINSESSID
        // name it was saved from.
        if (!TextUtils.isEmpty(session_id) && isValidValue(session_id)) {
            Cookie cookie = buildCookie(url, "authId", session_id);
            if (authIdPos == -1) {
                cookies.add(cookie);
            } else {
                cookies.set(authIdPos, cookie);
            }
        } else {
            if (authIdPos != -1) {
                removeCookieAt(cookies, authIdPos);
            }
        }
        PluLog.debug("cookie...." + cookies.toString());
        return cookies;

    }

}
