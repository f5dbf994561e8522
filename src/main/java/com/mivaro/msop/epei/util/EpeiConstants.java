/*
 * Builds the module's endpoint URLs by appending fixed paths to a base URL read once from the
 * environment config when the class initializes.
 */
package com.mivaro.msop.epei.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * @ClassName: EpeiConstants.java
 * @Description: E赔模块  全局变量类   所有URL都写在这里
 */

public class EpeiConstants {
    private static String baseUrl;

    static {
        // Static initializers run in textual order, so this block must stay above the URL fields;
        // placed below them, every URL would begin with "null".
        MsopEnvConfig.getInstance();
        baseUrl = MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    public static final String maInfoQueryUrl = baseUrl + "gateway/easyPay/quYpMaIfo/query";

    public static final String planListQueryUrl = baseUrl + "gateway/easyPay/quYplist/query";

    public static final String detailQueryUrl = baseUrl + "gateway/easyPay/quYpDet/query";

    public static final String ypquConQueryUrl = baseUrl + "gateway/easyPay/ypquCon/query";

    public static final String updateConUrl = baseUrl + "gateway/easyPay/updaCon/update";

    public static final String conInB2CoQueryUrl = baseUrl + "gateway/easyPay/quCoInB2Co/query";

    public static final String indemnityIndexUrl = baseUrl + "custview/indemnity/indemnityIndex.htm";
}
