/*
 * Base for JSON network tasks: a subclass supplies only getUrl(), and request() sends that URL
 * with no parameters to the callback set earlier by setCallBack.
 */
package com.mivaro.datachannel.module.salesoverview.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public abstract class DhBaseNetTask implements DhJsonNetTask {
	private AjaxCallBack callBack;

	public final void setCallBack(AjaxCallBack callBack) {
		this.callBack = callBack;
	}

	public final void request() {
		new VolleyManager().requestJson(getUrl(), null, callBack);
	}
}
