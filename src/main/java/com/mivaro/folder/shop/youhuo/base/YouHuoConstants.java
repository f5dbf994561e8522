/*
 * Holds the addresses of the gateway services used by this module. Each is the environment's
 * service URL, from getBaseUrl, followed by a fixed path under msopweb/gateway/yhsp. Each ends in
 * query for reads or update for writes. The fields are static and get their values once, when the
 * class is first loaded. Changing the environment later does not change them, and the application
 * instance must already exist by then.
 */
package com.mivaro.folder.shop.youhuo.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class YouHuoConstants {

    /**
     * 审核授权供应商
     */
    public static String queryAuditingSupplierUrl = getBaseUrl() + "msopweb/gateway/yhsp/queryAuditingSupplierService/query";
    /**
     * Built from the same path as queryAuditingSupplierUrl.
     */
    public static String queryAuditingSupplierAltUrl = getBaseUrl() + "msopweb/gateway/yhsp/queryAuditingSupplierService/query";


    /**
     * 提交审核
     */
    public static String updateAuditingSupplierUrl = getBaseUrl() + "msopweb/gateway/yhsp/setAuditingSupplierService/update";
    /**
     * Built from the same path as updateAuditingSupplierUrl.
     */
    public static String updateAuditingSupplierAltUrl = getBaseUrl() + "msopweb/gateway/yhsp/setAuditingSupplierService/update";

    /**
     * 审核等级模块
     */
    public static String queryLevelManagerUrl = getBaseUrl() + "msopweb/gateway/yhsp/queryLevelManagerService/query";

    /**
     * 设置等级列表中的升降级
     */
    public static String updateLevelManagerUrl = getBaseUrl() + "msopweb/gateway/yhsp/updateLevelManagerService/update";

    /**
     * 查询可邀请或移除的用户列表
     */
    public static String querySallerManagerBuyerUrl = getBaseUrl() + "msopweb/gateway/yhsp/querySallerManagerBuyerService/query";

    /**
     * 授权商品列表
     */
    public static String queryAuthorizationProductUrl = getBaseUrl() + "msopweb/gateway/yhsp/queryAuthorizationProductService/query";

    /**
     * 定价商品列表
     */
    public static String queryPriceProductUrl = getBaseUrl() + "msopweb/gateway/yhsp/queryPriceProductProvider/query";

    /**
     * 平台定价商品二级页
     */
    public static String getPriceSubProductDetailsUrl = getBaseUrl() + "msopweb/gateway/yhsp/getPriceSubProductDetailsProvider/query";

    /**
     * 平台定价商品授权或者取消
     */
    public static String setAuthorizationStatusProductUrl = getBaseUrl() + "msopweb/gateway/yhsp/setAuthorizationStatusProductService/update";

    /**
     * 平台定价商品二级界面
     */
    public static String getAuthorizationProductDetailsUrl = getBaseUrl() + "msopweb/gateway/yhsp/getAuthorizationProductDetailsProvider/query";

    /**
     * Update service for the distribution price of an authorized product.
     */
    public static String setAuthorizationProductDistPriceUrl = getBaseUrl() + "msopweb/gateway/yhsp/setAuthorizationProductDistPriceService/update";

    /**
     * Update service for the grade price of an authorized product.
     */
    public static String setAuthorizationProductGradePriceUrl = getBaseUrl() + "msopweb/gateway/yhsp/setAuthorizationProductGradePriceService/update";


    /**
     * 设置购买商选择的等级
     */
    public static String updateSallerManagerBuyerLevelUrl = getBaseUrl() + "msopweb/gateway/yhsp/updateSallerManagerBuyerLevelService/update";



    /**
     * Asks the environment config for the service URL using the application context; every address
     * above is built on what this returns at class load.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
