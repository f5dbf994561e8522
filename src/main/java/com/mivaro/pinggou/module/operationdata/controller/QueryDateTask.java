/*
 * Requests the time-data URL with method code 2 and a null request body, so the request carries no
 * parameters.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.pinggou.base.PgContants;

/**
 * 获取当前时间和经营数据时间
 */
public class QueryDateTask extends PGBaseNetTask{

	public QueryDateTask(Context context) {
	}

	@Override
	public AjaxParams getRequestBody() {
		// This null is passed unchanged to VolleyManager.postString by PGBaseNetTask.start.
		return null;
	}

	@Override
	public String getUrl() {
		return PgContants.timeDataUrl;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
