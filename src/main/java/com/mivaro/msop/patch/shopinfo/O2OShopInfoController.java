/*
 * Requests shop information for the signed-in account. It builds the shop info URL from the
 * environment base, adds a shopCode parameter and hands the request to VolleyManager with the
 * caller's callback.
 */
package com.mivaro.msop.patch.shopinfo;

import android.content.Context;

import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class O2OShopInfoController {


    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(
                SuningPropertyApplication.getInstance().getApplicationContext());
    }


    /**
     * Built once when the class loads, so a later change to the environment base URL does not
     * alter it.
     */
    public static String shopInfoUrl = getBaseUrl() + "o2oweb/contract/shop/info";


    public static void queryShopInfo(Context context, AjaxCallBackWrapper wrapper) {

        String url = shopInfoUrl;
        AjaxParams params = new AjaxParams();
        // Square supplier accounts send the store code cached by AppOfflineUtil, which is empty
        // when nothing is cached. All other accounts send an empty shopCode.
        params.put("shopCode", YTLoginInfoUtils.isSquareSupplier(context) ? AppOfflineUtil.getInstance().getStoreCode9(context) : "");
        // The response goes to wrapper; nothing is returned to the caller.
        new VolleyManager().getString(url, params, wrapper);
    }
}
