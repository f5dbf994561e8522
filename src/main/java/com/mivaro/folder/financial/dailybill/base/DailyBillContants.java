/*
 * Builds the daily-bill list and detail endpoint URLs by appending fixed gateway paths to the
 * environment's service URL.
 */
package com.mivaro.folder.financial.dailybill.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 日账单接口地址常量类
 */
public class DailyBillContants {

    /**
     * 日账单列表接口
     */
    public static String dailyBillUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/dailyBill/query";

    /**
     * 日账单详情接口
     */
    public static String dailyBillDetailUrl = getBaseUrl() + "msopweb/gateway/ytAccountCenter/dailyBillDetail/query";

    /**
     * Needs the application instance to exist; the static URL fields call this once when the class
     * initializes and keep that first value.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

}
