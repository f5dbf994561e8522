/*
 * Holds endpoint URLs for the data analysis screens, each built by prefixing a path with the
 * server URL from MsopEnvConfig.
 */
package com.mivaro.datachannel.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class DhBaseContants {
    /**
     * Evaluated once when the class initializes, so the server URL in effect at that moment is
     * fixed into every field.
     */
    public static String reportTimeUrl = getBaseUrl() + "msopweb/contract/reporttime/getReportTime";
    public static String queryJurisdictionUrl = getBaseUrl() + "msopweb/gateway/dataAnalysis/queryJurisdiction/query";

    public static String stockDatasUrl = getBaseUrl() + "msopweb/gateway/dataAnalysis/stockDatas/query";
    public static String stockRankUrl = getBaseUrl()  + "msopweb/gateway/dataAnalysis/stockRank/query";
    /**
     * The {0} and {1} placeholders stay in the string; this class never fills them.
     */
    public static String supplierSaleDataUrl = getBaseUrl()  + "msopweb/contract/supplierdata/supplierSaleDataQuery?statisDate={0}&dateType={1}";
    public static String saleDataUrl = getBaseUrl() + "msopweb/gateway/dataAnalysis/saleData/query";
    public static String supplierFlowDataUrl = getBaseUrl() + "msopweb/contract/supplierdata/supplierFlowDataQuery";
    public static String flowRankUrl =  getBaseUrl()  + "msopweb/gateway/dataAnalysis/flowrank/query";

    private static String getBaseUrl(){
        MsopEnvConfig.getInstance();
        // Needs SuningPropertyApplication.getInstance() to return the running application by the
        // time this class is first loaded.
        String baseUrl = MsopEnvConfig.getServerUrl(SuningPropertyApplication.getInstance().getApplicationContext());
        return baseUrl;
    }
}
