/*
 * Builds the full gateway URLs for the cost-management queries by prefixing a server base URL,
 * taken from the environment config with the application context, to fixed request paths.
 */
package com.mivaro.accountcenter.module.costmanagement.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class AcCostContants {


    /**
     * 保证金查询
     */
    public static final String depositQueryUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/deposit/query";
    /**
     * 电子回单
     */
    public static final String receiptUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/receipt/get";
    /**
     * 平台费用查询
     */
    public static final String platformFeeUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/platformFee/query";
    /**
     * 费用账单查询
     */
    public static final String platformStatementUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/platformStatement/query";
    /**
     * 平台服务费
     */
    public static final String serveFeeUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/serveFee/query";
    /**
     * 活动类型
     */
    public static final String activityTypeUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenterTwo/activityType/query";



    /***
     * 环境配置
     */
    private static String getBaseUrl() {
        MsopEnvConfig.getInstance();
        // Called once per URL field while the class initializes, so every URL keeps the base URL
        // in force when the class is first used; a later environment change does not update them.
        return MsopEnvConfig.getServerUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
