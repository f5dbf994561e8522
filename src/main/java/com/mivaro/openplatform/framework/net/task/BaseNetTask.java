/*
 * Contract for a network request: a task exposes its URL, method code and body, accepts a
 * callback, and start sends the request.
 */
package com.mivaro.openplatform.framework.net.task;

import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public interface BaseNetTask<T> {

    public String getUrl();

    public int getMethod();

    public AjaxParams getRequestBody();

    public void start();

    public void setOnCallback(AjaxCallBack<T> cb);

}
