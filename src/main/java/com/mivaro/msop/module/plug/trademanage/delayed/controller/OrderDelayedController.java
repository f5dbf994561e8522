/*
 * Sends the two network requests of the delayed-receipt screen: one fetches the packages of an
 * order, the other submits the chosen extensions. Each call URL-encodes its argument as UTF-8,
 * appends it to a base URL constant and hands the request to a new VolleyManager, which delivers
 * the result to the caller's AjaxCallBack.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class OrderDelayedController {

    public static void queryDelayedPackages(String orderId, AjaxCallBack callBack) {
        // The encoded order id fills the {0} placeholder placed after the base URL, so it forms
        // the tail of the URL.
        String url = MessageFormat.format(Constant.DELAY_RECEIPT_QUERY_URL + "{0}", VolleyUtils.encode(orderId, "UTF-8"));
        new VolleyManager().getString(url, callBack);
    }

    public static void commitDelayedOrders(String pkgId, AjaxCallBack callBack) {
        String url = MessageFormat.format(Constant.DELAY_RECEIPT_COMMIT_URL + "{0}", VolleyUtils.encode(pkgId, "UTF-8"));
        AjaxParams params = new AjaxParams();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // Only square suppliers send a shopCode, while deviceFingerprint below is added on every
        // commit.
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication storeApplication = MyApplication.getInstance2();
            storeApplication.getAppContext();
            params.put("shopCode", offlineUtil.getStoreCode9(storeApplication));
        }
        params.put("deviceFingerprint", MyApplication.getInstance().getDeviceToken());
        new VolleyManager().getString(url, params, callBack);
    }

}
