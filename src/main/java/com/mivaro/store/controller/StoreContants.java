/*
 * Builds the three inventory service URLs by appending fixed paths to the base server URL returned
 * by the environment config. The constants are computed once, when the class is first loaded, so a
 * later change of environment is not reflected.
 */
package com.mivaro.store.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class StoreContants {

    private static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getServerUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * 获取仓库信息
     */
    public static final String warehouseUrl = getBaseUrl() + "msopweb/contract/retailCloud/queryWareHouse";

    /**
     * 获取商品可查库存和实物库存
     */
    public static final String commodityInventoryUrl = getBaseUrl() + "msopweb/gateway/retailCloud/queryCommodityInventory/query";


    /**
     * 修改可查库存的数量
     */
    public static final String updateInventoryUrl = getBaseUrl() + "msopweb/gateway/retailCloud/updateCommodityInventory/update";


}
