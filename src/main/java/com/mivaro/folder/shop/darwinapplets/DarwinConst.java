/*
 * Holds endpoint URLs for the Darwin applet screens, each built by appending a relative path to
 * one environment-specific base URL.
 */
package com.mivaro.folder.shop.darwinapplets;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class DarwinConst {
    /**
     * Resolved once from the application context when the class is first loaded, and every URL
     * below is concatenated from it at that moment, so a later environment change does not reach
     * them.
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());


    public static final String caseImageListUrl = baseUrl + "contract/darwin/getCaseImageList";
    public static final String miniCodeLimitedUrl = baseUrl + "contract/darwin/getMiniCodeLimited";
    public static final String auditListUrl = baseUrl + "contract/darwin/getAuditList";
    public static final String timelyCoreMetricsUrl = baseUrl + "contract/timelyMetric/queryCoreMetricsAndTrend";
    public static final String selectorDateUrl = baseUrl + "contract/darwin/getSelectorDate";
    public static final String flowCoreMetricsUrl = baseUrl + "contract/flowMetric/queryCoreMetricsAndTrend";
    public static final String orderCoreMetricsUrl = baseUrl + "contract/orderMetric/queryCoreMetricsAndTrend";

    //orderhelper
    public static String orderListUrl = baseUrl + "contract/transaction/order/getOrderList/";
    /**
     * Like orderListUrl above, these order-helper URLs end with a slash and are not final, so they
     * can be reassigned at runtime, unlike the constants above.
     */
    public static String remindPayUrl = baseUrl + "contract/transaction/remindpay/";
    public static String closeOrderUrl = baseUrl + "contract/transaction/order/close/";
}
