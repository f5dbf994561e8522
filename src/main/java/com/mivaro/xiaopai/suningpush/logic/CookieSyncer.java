/*
 * Copies cookie updates from secondary processes to the main process through the router. Each save
 * turns the cookies into a JSON array of their string forms and routes it, with the URL, to
 * AccountProvider's SyncCookieAction on router_host. In the main process a save only logs, and the
 * three clear methods do nothing.
 */
package com.mivaro.xiaopai.suningpush.logic;

import android.content.Context;

import com.google.gson.JsonArray;
import com.selterel.livenet.cookie.persistence.CookieSyncPersistor;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.PluLog;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 同步器。
 * <p>
 * 保存 cookie 的时候，此类会被调用。
 * 保存 cookie 表示 cookie 有更新，不在主进程时，通过路由同步此时的 cookie。
 */

public class CookieSyncer implements CookieSyncPersistor {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> array) {
        String urlStr = url.toString();
        JsonArray cookies = new JsonArray();
        // Each cookie is added in OkHttp's Set-Cookie string form, for example "name=value;
        // path=/".
        for (Cookie cookie : array) {
            cookies.add(cookie.toString());
        }

        PluLog.debug("urlStr:" + urlStr + "|cookies=" + cookies.toString());

        Context context = ActivityMgr.getContext();
        // Without a context the package name is empty, so the save is treated as coming from a
        // secondary process and is forwarded.
        String packageName = context != null ? context.getPackageName() : "";
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));

        // In the main process, the persistent jar that calls this already holds the cookies, so
        // routing is skipped.
        if (isMainProcess) {
            return;
        }

        MdRouter.instance().route(new RouterRequest.Builder()
                .domain("router_host")
                .provider("AccountProvider")
                .action("SyncCookieAction")
                .data("cookie", cookies.toString())
                .data("url", urlStr)
                .build());
    }

    @Override
    public void clear() {

    }

    @Override
    public void clear(String s) {

    }

    @Override
    public void clearSession() {

    }
}
