/*
 * Collects a date range and a channel type and sends them as one JSON string under the form key
 * queryBiCo. The request goes to the queryBiCo URL with method code 2, which PGBaseNetTask maps to
 * postString. setQueryParams has to be called before start for the values to be included.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.pinggou.base.PgContants;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询业务核心指标
 */
public class QueryBizCoreInfoTask extends PGBaseNetTask {

	/** 渠道类型 */
	private String channelType;
	/** 查询开始日期 */
	private String startDate;
	/** 查询结束日期 */
	private String endDate;

	/**
	 * The context argument is ignored.
	 */
	public QueryBizCoreInfoTask(Context context) {
	}

	/**
	 * Fields set here are read only when getRequestBody runs, so a call after start has no effect
	 * on that request.
	 */
	public void setQueryParams(String startDate, String endDate,
			String channelType) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.channelType = channelType;
	}

	@Override
	public AjaxParams getRequestBody() {
		AjaxParams ajaxParams = new AjaxParams();
		Map<String, String> params = new HashMap<String, String>();
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("chnlTp", channelType);
		// The whole map becomes a single JSON text value. For example, it carries startDate,
		// endDate and chnlTp as keys; key order follows the HashMap, not the put order.
		ajaxParams.put("queryBiCo", new Gson().toJson(params));
		return ajaxParams;
	}

	@Override
	public String getUrl() {
		return PgContants.queryBiCoUrl;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
