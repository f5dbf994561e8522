/*
 * Holds endpoint URLs, each built once when the class loads by joining the environment service
 * base URL with a fixed path.
 */
package com.mivaro.msop.patch.offlineutil;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class OfflineContants {

    /**
     * Reads the context from the global application instance, so that instance must exist before
     * this class is first used. The base URL is captured at that moment and is not read again
     * afterwards.
     */
    private static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * Static fields initialize in declaration order, each calling getBaseUrl, so every URL here is
     * built from the base URL as it stood at class load.
     */
    private static String storeListUrl = getBaseUrl() + "o2oweb/gateway/checkin/appQueryStoreList/query";

    public static String storeListUrl1 = getBaseUrl() + "msopweb/contract/store/storelist";


    private static String networkSiteUrl = getBaseUrl() + "o2oweb/gateway/checkin/appGetSInfoStatus/update";


    public static String sInfoPageUrl = getBaseUrl() + "o2oweb/gateway/checkin/appQuerySInfoPage/query";


    public static String childStoreCodeUrl = getBaseUrl() + "o2oweb/gateway/checkin/childStoreCode/get";

    private static String financeDetail = getBaseUrl() + "o2oweb/gateway/checkin/queryStoreFinInfo/query";


    /**
     * 注册设备
     */
    public final static String registerDeviceUrl = getBaseUrl() + "o2oweb/contract/device/registerDevice.htm";

    /**
     * 注销设备
     */
    public final static String destroyDeviceUrl = getBaseUrl() + "o2oweb/contract/device/destoryDevice.htm";
}
