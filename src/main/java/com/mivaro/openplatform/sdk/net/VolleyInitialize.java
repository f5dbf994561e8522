/*
 * Holds the application Context in a lazily created synchronized singleton. VolleyManager reads
 * this context for headers and statistics logging, and init() passes it to VolleyCaller, so
 * setContext must run before init.
 */
package com.mivaro.openplatform.sdk.net;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;

public class VolleyInitialize {

    private static VolleyInitialize instance;

    public static synchronized VolleyInitialize getInstance() {
        if (instance == null) {
            instance = new VolleyInitialize();
        }
        return instance;
    }
    /** 上下文 */
    private Context context;

    /**
     * 获取上下文
     *
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void init(){
        VolleyCaller.getInstance().initialize(context);
    }
}
