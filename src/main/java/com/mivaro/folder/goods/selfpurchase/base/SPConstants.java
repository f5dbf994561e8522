/*
 * Builds the full request addresses for the self-purchase screens by joining a service base
 * address with fixed paths. Every field calls buildBaseUrl() once, during class initialization, so
 * all addresses are fixed at the first use of the class. A later change in what the environment
 * configuration returns is not picked up unless a field is reassigned. The application instance
 * must already be able to supply a context when the class is first touched.
 */
package com.mivaro.folder.goods.selfpurchase.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SPConstants {

    /**
     * The path is appended with no separator, so the base address must supply any trailing slash
     * itself. The fields are public and not final, so any caller can overwrite one address without
     * affecting the others.
     */
    public static String myLibraryUrl = buildBaseUrl() + "msopweb/contract/selfSupport/queryMyLibrary";

    public static String myProductDetailUrl = buildBaseUrl() + "msopweb/contract/selfSupport/queryMyProductDetail";

    public static String commodityCorrectionUrl = buildBaseUrl() + "msopweb/contract/selfSupport/commodityCorrection";

    public static String storeOrderQueryUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/storOrSv/query";

    public static String storeOrderDetailUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrDeSv/query";

    public static String storeOrderReserveUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrReSe/query";

    public static String storeCompanyInfoUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stCoInfoSe/query";

    public static String storeOrderModifyUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrChSe/modify";

    public static String storeOrderCancelUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrCanSe/cancel";

    public static String storeOrderAdjustChangeUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrAdChSe/query";

    public static String storeOrderSaveCreateUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/stOrSavSe/create";

    public static String reservationOrderQueryUrl = buildBaseUrl() + "msopweb/gateway/reservationOrder/puOrSe/query";

    public static String purchaseOrderQueryUrl = buildBaseUrl() + "msopweb/gateway/purchaseOrder/puOrQuSe/query";

    public static String purchaseOrderDeleteQueryUrl = buildBaseUrl() + "msopweb/gateway/purchaseOrder/puOrDelQuSe/query";

    public static String purchaseOrderRequeryUrl = buildBaseUrl() + "msopweb/gateway/purchaseOrder/puOrReQuSe/query";

    public static String purchaseOrderCompleteUrl = buildBaseUrl() + "msopweb/gateway/purchaseOrder/puOrCoSe/query";


    /**
     * Reads the environment's service address from the configuration singleton using the
     * application context. It adds no caching of its own, so each of the fifteen field
     * initializers makes its own lookup.
     */
    private static String buildBaseUrl() {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication
                .getInstance().getApplicationContext());

        return url;
    }


}
