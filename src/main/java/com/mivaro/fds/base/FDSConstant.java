/*
 * Builds the service endpoint URLs for delivery orders, express companies, receiving areas, image
 * upload, order confirmation and logistics by appending fixed paths to the environment base URL.
 * Each static field is computed once, in textual order, when the class first loads, so every URL
 * reflects the base URL as it was at that moment.
 */
package com.mivaro.fds.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class FDSConstant {
    /**
     * Resolves the base anew on every call from the environment config and the application's
     * context, so the application instance must exist before this class loads.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * Paths are concatenated with no separator added, so the base must supply any trailing slash
     * itself.
     */
    public static String deliveryOrderGetUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/get";

    static {
        // 未被使用
        String expressCompanyByNoUrl = getBaseUrl()+"contract/express/queryExpressCompanyByExpressNo/";
    }

    public static String deliveryUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/delivery";

    public static String updateExpressNoUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/updateExpressNo";

    public static String addRemarksUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/addReMarks";

    public static String expressCompanyUrl = FDSConstant.getBaseUrl()+"msopweb/contract/transaction/queryExpressCompany";

    public static String externalExpressCompanyUrl = FDSConstant.getBaseUrl()+"contract/transaction/queryExternalExpressCompany";

    static {
        // 未被使用
        String receivingInfoUrl = FDSConstant.getBaseUrl()+"msopweb/contract/transaction/receivingInfo/queryReceivingInfo/";
    }

    public static String transAreaUrl = FDSConstant.getBaseUrl()+"msopweb/contract/transaction/receivingInfo/queryTransArea/";

    public static String updateReciveAddressUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/updateReciveAddress";

    public static String uploadImgUrl = FDSConstant.getBaseUrl()+"msopweb/contract/upload/uploadImg";

    public static String confirmReceiptUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/confirmReceipt";

    public static String logisticsTraceInfoUrl = FDSConstant.getBaseUrl()+"msopweb/contract/deliveryOrder/queryLogisticsTraceInfo";

    public static String recyclingOrderUrl = FDSConstant.getBaseUrl()+"msopweb/gateway/workbenchData/queryRecyclingOrderSomp/query";

}
