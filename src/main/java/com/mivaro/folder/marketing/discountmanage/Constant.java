/*
 * Holds the two service URLs the discount screen sends requests to, each built from the
 * environment base URL.
 */
package com.mivaro.folder.marketing.discountmanage;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class Constant {
    /**
     * These static fields are computed once, when Constant is first loaded, so a later change of
     * base URL does not reach them.
     */
    public static String pluginListUrl = getBaseUrl() + "contract/console/plugincategory/plugincontinue";
    public static String indicatorUrl = getBaseUrl() + "contract/shopCoupon/queryIndicatorData";

    public static String getBaseUrl(){
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
