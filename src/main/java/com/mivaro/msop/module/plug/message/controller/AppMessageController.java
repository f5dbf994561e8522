/*
 * Keeps one shared instance that posts to the announcement category URL through a new
 * VolleyManager on each call and hands the response to the caller's callback. The Context passed
 * to getInstance is not read, so every caller gets the same instance.
 */
package com.mivaro.msop.module.plug.message.controller;

import android.content.Context;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class AppMessageController {
    private static final AppMessageController instance = new AppMessageController();

    private AppMessageController() {
    }

    public synchronized static AppMessageController getInstance(Context context) {
        return instance;
    }

    public void fetchMessages(AjaxCallBack callback) {
        String url = Constant.announcementCategoryUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, callback);
    }

}
