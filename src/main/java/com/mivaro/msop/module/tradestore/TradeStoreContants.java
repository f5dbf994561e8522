/*
 * Builds the store list endpoint by appending its path to the environment's service base URL,
 * computed once when the class is first loaded.
 */
package com.mivaro.msop.module.tradestore;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class TradeStoreContants {
    private static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    public static String storeListUrl = getBaseUrl() + "contract/workbench/shopinfo/list";
}
