/*
 * Sends only the channel type as JSON under the form key quToDate, to the quToDate URL with method
 * code 2, which PGBaseNetTask maps to postString. setChannelType has to be called before start to
 * include the channel.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.pinggou.base.PgContants;

import java.util.HashMap;
import java.util.Map;

public class QueryTodayDataTask extends PGBaseNetTask {

	/**  渠道类型  */
	private String channelType;

	/**
	 * The context argument is ignored.
	 */
	public QueryTodayDataTask(Context context) {
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	@Override
	public AjaxParams getRequestBody() {
		AjaxParams ajaxParams = new AjaxParams();
		Map<String, String> params = new HashMap<String, String>();
		params.put("chnlTp", channelType);
		// The map holds the single key chnlTp, and it is serialized into one JSON text value.
		ajaxParams.put("quToDate", new Gson().toJson(params));
		return ajaxParams;
	}

	@Override
	public String getUrl() {
		return PgContants.quToDateUrl;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
