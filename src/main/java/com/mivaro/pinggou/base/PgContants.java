/*
 * Builds the request URLs for the operation-data queries by appending fixed gateway paths to an
 * environment base URL. Each URL field calls getBaseUrl while the class initializes, so the base
 * URL is resolved once, at first use of the class. Later environment changes do not reach these
 * fields.
 */
package com.mivaro.pinggou.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class PgContants {

	public static String appCode = "Y";
	// 查询实时数据
	public static String quToDateUrl = getBaseUrl()+"msopweb/gateway/happyShop/quToDate/query";
	public static String queryBiCoUrl = getBaseUrl()+"msopweb/gateway/happyShop/queryBiCo/query";
	// 查询经营数据分析中的商品分析
	public static String quBiGdInUrl = getBaseUrl()+"msopweb/gateway/happyShop/quBiGdIn/query";
	// 获取当前时间和经营数据时间
	public static String timeDataUrl = getBaseUrl()+"o2oweb/contract/timeData/queryTimeData";
		
	/**
	 * Asks MsopEnvConfig for the service URL of the current application context. Because the
	 * static fields above run this during class initialization, the application instance and its
	 * context have to be reachable by then.
	 */
	private static String getBaseUrl() {
		return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
	}
}
