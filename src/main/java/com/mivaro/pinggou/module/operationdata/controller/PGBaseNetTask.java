/*
 * Sends a request built by a subclass. start dispatches on getMethod to one of four VolleyManager
 * calls, passing the subclass's URL and request body together with the callback stored here.
 * setOnCallback should run before start, because start reads the field at call time.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public abstract class PGBaseNetTask implements PGJsonNetTask{

	/**
	 * Remains null until setOnCallback is called. In that case start passes null to VolleyManager.
	 */
	private AjaxCallBack callback;

	@Override
	public void setOnCallback(AjaxCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void start() {
		// Code 1 uses getString, 2 postString, 3 getForm and 4 postForm. Any other value, such as
		// 0, falls back to getString.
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
