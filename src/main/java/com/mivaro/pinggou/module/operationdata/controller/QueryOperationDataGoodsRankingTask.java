/*
 * Collects a date range, an index name and a channel type and sends them as one JSON string under
 * the form key quBiGdIn. The request goes to the quBiGdIn URL with method code 2, which
 * PGBaseNetTask maps to postString. setQueryParams must run before start for the values to be
 * used.
 */
package com.mivaro.pinggou.module.operationdata.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.pinggou.base.PgContants;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询经营数据分析——商品排名
 */
public class QueryOperationDataGoodsRankingTask extends PGBaseNetTask {

	/**  渠道类型  */
	private String channelType;
	/**  查询开始日期  */
	private String startDate;
	/**  查询结束日期  */
	private String endDate;
	/**  指标名称  */
	private String indexName;

	/**
	 * The context argument is ignored.
	 */
	public QueryOperationDataGoodsRankingTask(Context context) {
	}

	/**
	 * Argument order differs from the field order: dates first, then the index name, then the
	 * channel type.
	 */
	public void setQueryParams(String startDate,
			String endDate, String indexName, String channelType) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.indexName = indexName;
		this.channelType = channelType;
	}

	@Override
	public AjaxParams getRequestBody() {
		AjaxParams ajaxParams = new AjaxParams();
		Map<String, String> params = new HashMap<String, String>();
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("indexName", indexName);
		params.put("chnlTp", channelType);
		// The four values travel as one JSON text value. For example, the keys are startDate,
		// endDate, indexName and chnlTp, with key order following the HashMap.
		ajaxParams.put("quBiGdIn", new Gson().toJson(params));
		return ajaxParams;
	}

	@Override
	public String getUrl() {
		return PgContants.quBiGdInUrl;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
