/*
 * Contract for a network task. The implementer supplies the request body, URL and method code and
 * accepts a callback. start then sends the request, using the method code to choose how.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public interface PGJsonNetTask {

	AjaxParams getRequestBody();

	String getUrl();

	int getMethod();

	void setOnCallback(AjaxCallBack callback);

	void start();
}
