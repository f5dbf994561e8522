/*
 * Subclasses describe a request through getUrl, getMethod and getRequestBody, and start sends it
 * through a new VolleyManager with the callback stored by setOnCallback. Call setOnCallback before
 * start, or the request is sent with a null callback.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public abstract class DhBaseNetTask implements DhJsonNetTask {
    private AjaxCallBack callback;

    @Override
    public void setOnCallback(AjaxCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // Method codes map as follows: 1 to getString, 2 to postString, 3 to getForm and 4 to
        // postForm. Any other value, such as 0, falls back to getString.
        switch (getMethod()) {
            case 1:
                new VolleyManager().getString(getUrl(), getRequestBody(), callback);
                break;
            case 2:
                new VolleyManager().postString(getUrl(), getRequestBody(), callback);
                break;
            case 3:
                new VolleyManager().getForm(getUrl(), getRequestBody(), callback);
                break;
            case 4:
                new VolleyManager().postForm(getUrl(), getRequestBody(), callback);
                break;
            default:
                new VolleyManager().getString(getUrl(), getRequestBody(), callback);
                break;
        }
    }

}
