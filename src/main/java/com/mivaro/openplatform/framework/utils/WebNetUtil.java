/*
 * Fires a string request for url on a fresh VolleyManager; the outcome arrives only through
 * callBack.
 */
package com.mivaro.openplatform.framework.utils;

import com.mivaro.openplatform.sdk.net.VolleyManager;

import net.tsz.afinal.http.AjaxCallBack;

public class WebNetUtil {

    public static void sendRequest(String url, AjaxCallBack callBack) {
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);
    }
}
