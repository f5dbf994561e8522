/*
 * Builds the gateway endpoint URLs for the cost-management queries by prefixing each fixed path
 * with the environment's service base URL. Every URL constant is computed once, when the class is
 * first initialized, so the application instance and its context must already exist by then.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 费用管理 常量
 */
public class AcCostContants {
    /*
    加载保证金信息
     */
    public static final String depositUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/deposit/query";

    public static String baseUrl() {
        MsopEnvConfig cfg = MsopEnvConfig.getInstance();
        // The paths are appended with no separator, so any slash between base and path must come
        // from this value.
        return cfg.getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /*
    加载电子回单信息
     */
    public static final String receiptUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/receipt/get";
    /*
    平台服务费接口
     */
    public static final String platformFeeUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/platformFee/query";

    /*
    查询平台使用费付款对账单
     */
    public static final String platformStatementUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/platformStatement/query";

    //服务费列表接口
    public static final String serveFeeUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/serveFee/query";
    //加载营销活动类型接口
    public static final String activityTypeUrl = baseUrl() + "msopweb/gateway/ytAccountCenterTwo/activityType/query";

}
