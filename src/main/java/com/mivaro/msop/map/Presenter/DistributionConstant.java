/*
 * Builds the absolute URLs of four delivery-pricing endpoints by prefixing each path with the
 * environment's service base URL. The fields are computed once, during class initialization, so
 * they keep the base URL that was current at that moment.
 */
package com.mivaro.msop.map.Presenter;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class DistributionConstant {
    public static String queryStoreTemplateUrl =
            getServerUrl() + "msopweb/contract/oneOutC/queryStoreTemplateInfo.action";
    public static String saveStoreTemplateUrl =
            getServerUrl() + "msopweb/contract/oneOutC/saveStoreTemplateInfo.action";
    public static String savePriceUrl =
            getServerUrl() + "msopweb/contract/oneOutC/savePrice.action";
    public static final String taskIsCompleteUrl =
            getServerUrl() + "msopweb/contract/storeInfo/taskIsComplete";

    /**
     * Paths are appended directly after this value, so the returned base must end with a slash to
     * give valid URLs. It is called while the static fields initialize.
     */
    public static String getServerUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
