/*
 * A network request contract: the caller sets a callback and then calls start, which reads the
 * URL, method code and parameters.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.controller;

import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public interface DhJsonNetTask {

    public void setOnCallback(AjaxCallBack callback);

    String getUrl();

    int getMethod();

    AjaxParams getRequestBody();

    void start();
}
