/*
 * Endpoint URLs for the data channel screens, each built by appending a path to the environment's
 * service base URL.
 */
package com.mivaro.folder.shop.datachannel.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * The static fields are evaluated once, when the class first initializes, so each URL fixes the
 * base URL of that moment. The application instance must already exist at that point, because
 * getBaseUrl reads its context.
 */
public class DhBaseContants {

    /**
     * 获取更新时间
     */
    public static String reportTimeUrl = getBaseUrl()+"msopweb/contract/reporttime/getReportTime";

    /**
     * 权限查询
     */
    public static String jurisdictionUrl = getBaseUrl()+"msopweb/gateway/dataAnalysis/queryJurisdiction/query";


    public static String stockDatasUrl = getBaseUrl()+"msopweb/gateway/dataAnalysis/stockDatas/query";

    public static String stockRankUrl = getBaseUrl()+"msopweb/gateway/dataAnalysis/stockRank/query";

    /**
     * Carries {0} and {1} placeholders in the statisDate and dateType parameters, left for callers
     * to substitute.
     */
    public static String supplierSaleDataUrl = getBaseUrl()+"msopweb/contract/supplierdata/supplierSaleDataQuery?statisDate={0}&dateType={1}";

    public static String saleDataUrl = getBaseUrl()+"msopweb/gateway/dataAnalysis/saleData/query";

    public static String supplierFlowDataUrl = getBaseUrl()+"msopweb/contract/supplierdata/supplierFlowDataQuery";


    /**
     * 流量排名查询
     */
    public static String flowRankUrl = getBaseUrl()+"msopweb/gateway/dataAnalysis/flowrank/query";






    /**
     * Unlike the fields, each call reads the environment config again.
     */
    public static String getBaseUrl() {
        String  baseurl=  MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
        return baseurl;
    }
}
