/*
 * Builds server endpoint URLs once, when the class is first loaded, by appending fixed paths to
 * two base URLs that MsopEnvConfig derives from the application context. The constants are
 * computed at that moment and then stay fixed.
 */
package com.mivaro.msop.util.constants;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * APP常量.
 */
public class APPConstant {
	
	/**
	 * This is declared above the URL constants because static fields initialize in text order. If
	 * it were declared below them, it would still be null there and the URLs would begin with
	 * "null".
	 */
	private static String contractBaseUrl=MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(
			SuningPropertyApplication.getInstance().getApplicationContext());
	/**
	 * This uses getEnvServiceUrl rather than the WithDefault variant. Only reduceUpdateUrl is
	 * built on contractBaseUrl; every other URL here uses this base.
	 */
	private static String serviceBaseUrl=MsopEnvConfig.getInstance().getEnvServiceUrl(
            SuningPropertyApplication.getInstance().getApplicationContext());
    //风控提示信息
    public static final String reduceUpdateUrl = contractBaseUrl + "contract/reduce/reduceUpdate.action";//卖家停止经营风险接口地址
    public static final String queryAutoReceiveOrderUrl= serviceBaseUrl+"o2oweb/gateway/order/QueryAutoReceiveOrder/query";
    public static final String setAutoReceiveOrderUrl= serviceBaseUrl+"o2oweb/gateway/order/SetAutoReceiveOrder/update";
    public static final String queryAgreementUrl= serviceBaseUrl+"contract/agreement/query";
    public static final String updateAgreementUrl= serviceBaseUrl+"contract/agreement/update";
    public static final String queryNationalSecurityUrl = serviceBaseUrl+"national/security/query.htm";//国安信息
    public static final String deleteNationalSecurityUrl = serviceBaseUrl+"national/security/delete.htm";//国安信息
}
