/*
 * Builds the defective-goods query URL on top of the current environment's service base URL.
 */
package com.mivaro.folder.goods.defectiveproducts.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class DPConstants {

    /**
     * Computed once when the class is first initialized, so the application instance must exist by
     * then, and a later environment change does not alter it. The path is joined to the base
     * without adding a slash.
     */
    public static final String defectiveInfoUrl = getBaseUrl() + "gateway/dataAnalysis/defectiveGoodsInfo/query";

    /**
     * @return 获取当前环境基准url
     */
    public static String getBaseUrl(){
        MsopEnvConfig msopEnvConfig = MsopEnvConfig.getInstance();
        return msopEnvConfig.getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
