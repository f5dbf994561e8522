/*
 * Holds endpoint URLs for the shop page requests, each one the environment's service base URL
 * followed by a fixed path.
 */
package com.mivaro.folder.shop.storepage;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class ShopPageManagementConstant {
    /**
     * These are computed once, when the class loads, so the application instance must exist by
     * then.
     */
    public static final String shopIndexUrl = getBaseUrl() + "msopweb/contract/shop/share/queryShopIndex";
    public static final String picQueryUrl = getBaseUrl() + "msopweb/contract/shop/share/queryPic";
    public static final String shareSettingQueryUrl = getBaseUrl() + "msopweb/gateway/storeManage/shareSetting/query";
    public static final String shareSettingUpdateUrl = getBaseUrl() + "msopweb/gateway/storeManage/shareSetting/update";

    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
