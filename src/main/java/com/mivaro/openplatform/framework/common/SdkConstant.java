/*
 * Builds service URLs from the environment base URL, which is looked up through the application
 * context.
 */
package com.mivaro.openplatform.framework.common;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SdkConstant {

    // 获取基础url
    public static String getBaseUrl() {
        // Queried on each call, so it requires the application instance to be available whenever
        // it runs.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }


    // 查询交易区域信息接口
    public static String transAreaUrl;

    static {
        String receivingInfoUrl = getBaseUrl() + "contract/transaction/receivingInfo/queryReceivingInfo/";
        // Computed once when the class is first initialized, so this value keeps the base URL
        // current at that moment.
        transAreaUrl = getBaseUrl() + "msopweb/contract/transaction/areaInfo/queryTransAreaNew/";
        String saveModifyInfoUrl = getBaseUrl() + "contract/transaction/receivingInfo/saveModifyInfo/";
    }

}
