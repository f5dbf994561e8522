/*
 * Sends one request for a store's home data. The store code, read through AppOfflineUtil from the
 * application instance, goes in as the shopCode parameter and is sent to Constant.gcPluginUrl,
 * with the reply going to the caller's AjaxCallBack.
 */
package com.mivaro.msop.ui.newoffline.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ShopHomeController {
    public static void loadShopHome(AjaxCallBack ajaxCallBack) {
        AjaxParams ajaxParams = new AjaxParams();
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        ajaxParams.put("shopCode", offlineUtil.getStoreCode9(application));
        // A new VolleyManager is built for each call, and the class keeps no fields between calls.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.gcPluginUrl, ajaxParams, ajaxCallBack);
    }
}
