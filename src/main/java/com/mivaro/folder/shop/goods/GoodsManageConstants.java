/*
 * Builds request and page addresses for store goods management by appending fixed paths to the
 * environment base URL from MsopEnvConfig. Each public static field is computed once, when the
 * class is first initialized. A base URL that changes after that shows up only through getBaseUrl,
 * not through the fields. editUrl ends with an empty productCode parameter, so a product code has
 * to be appended to it.
 */
package com.mivaro.folder.shop.goods;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class GoodsManageConstants {

    /**
     * Reads the base URL again on every call, using the application context from
     * SuningPropertyApplication.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    //查询门店商品列表
    public static String queryStoreCmListUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryStoreCmList/query";
    //上下架
    public static String modifySaleStatusUrl = getBaseUrl() + "msopweb/contract/oneOutC/modifySaleStatus.action";
    //批量上下架
    public static String modifySaleStatusBatchUrl = getBaseUrl() + "msopweb/contract/oneOutC/modifySaleStatusBatch.action";

    static {
        //批量修改商品
        String updateProductUrl = getBaseUrl() + "msopweb/gateway/oneOutC/updateProduct/update";
    }

    //新建发布
    public static String publishUrl = getBaseUrl() + "msopweb/shopc-out/index.htm?viewName=publish";
    //商品编辑
    public static String editUrl = getBaseUrl() + "msopweb/shopc-out/index.htm?viewName=edit&productCode=";
    //查询子商品信息接口
    public static String queryStoreChildByParentUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryStoreChildByParent/query";
    //批量修改子码商品价格和库存接口
    public static String modifyPriceAndInventoryBatchUrl = getBaseUrl() + "msopweb/contract/oneOutC/modifyPriceAndInventoryBatch.action";
}
