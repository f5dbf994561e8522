/*
 * Builds the addresses for listing warehouses, querying inventory and updating inventory by
 * appending fixed paths to a base address that depends on the environment.
 */
package com.mivaro.folder.goods.stockment.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 库存接口
 */
public class StoreContants {
    /**
     * Computed once, when the class first loads, so the base address must already resolve by then,
     * and later environment changes do not alter these values.
     */
    public static final String warehouseUrl = baseUrl() + "msopweb/contract/retailCloud/queryWareHouse";//查询仓库（门店）列表
    public static final String queryInventoryUrl = baseUrl() + "msopweb/gateway/retailCloud/queryCommodityInventory/query";//查询库存
    public static final String updateInventoryUrl = baseUrl() + "msopweb/gateway/retailCloud/updateCommodityInventory/update";//修改库存

    /**
     * Reads the base address from the environment config, using the application context.
     */
    public static String baseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(
                SuningPropertyApplication.getInstance().getApplicationContext());
    }

}
