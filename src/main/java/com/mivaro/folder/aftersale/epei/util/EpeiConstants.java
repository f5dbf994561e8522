/*
 * Builds the gateway endpoint URLs once, at class load, by appending fixed paths to the
 * environment's service base URL, which is read through the application context.
 */
package com.mivaro.folder.aftersale.epei.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class EpeiConstants {
    /**
     * Must stay declared above the URL constants: they are not compile-time constants, so static
     * initialisation runs in textual order and would otherwise prefix each of them with "null".
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());
    public static final String payInfoQueryUrl = baseUrl + "gateway/easyPay/quYpMaIfo/query";
    public static final String payListQueryUrl = baseUrl + "gateway/easyPay/quYplist/query";
    public static final String payDetailQueryUrl = baseUrl + "gateway/easyPay/quYpDet/query";
    public static final String compensationQueryUrl = baseUrl + "gateway/easyPay/ypquCon/query";
    public static final String compensationUpdateUrl = baseUrl + "gateway/easyPay/updaCon/update";
    public static final String b2bCompensationQueryUrl = baseUrl + "gateway/easyPay/quCoInB2Co/query";
    public static final String indemnityIndexUrl = baseUrl +"custview/indemnity/indemnityIndex.htm";
}
