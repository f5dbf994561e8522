/*
 * Builds and sends the two shipping-cost requests for an order through VolleyManager.postString,
 * each with the caller's callback. fetchShippingCost loads the order detail for the shop code from
 * AppOfflineUtil.getStoreCode9. submitShippingCost puts the order code and new cost into the URL
 * path. Neither method keeps state, and the callback's type decides how the response is parsed.
 */
package com.mivaro.msop.module.plug.trademanage.shippingcost.controller;

import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class ShippingCostController {


    /**
     * 查询客户地址
     *
     * @param orderCode
     */
    public static void fetchShippingCost(String orderCode, AjaxCallBack callback) {
        // The order code goes through Utility.nullToEmpty and becomes the last path segment.
        // Any ' or { in the base constant is read as MessageFormat syntax.
        String url = MessageFormat.format(Constant.ORDER_DETAIL_URL + "{0}", Utility.nullToEmpty(orderCode));
        // The shop code is sent with every detail query, whatever the user type.
        AjaxParams params = new AjaxParams();

        AppOfflineUtil util = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        params.put("shopCode", util.getStoreCode9(application));

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, callback);
    }


    /**
     * 提交物流费
     *
     * @param costAmount
     */
    public static void submitShippingCost(String orderCode, String costAmount, AjaxCallBack callback) {
        // An empty or null cost becomes "0": order "A1" with an empty amount gives the base URL
        // plus "A1_0", and "8.5" gives "A1_8.5"; the amount is neither trimmed nor checked.
        String url = MessageFormat.format(Constant.MODIFY_SHIPPING_COST_URL + "{0}" + "_" + "{1}",
                Utility.nullToEmpty(orderCode), TextUtils.isEmpty(costAmount) ? "0" : costAmount);
        AjaxParams params = new AjaxParams();


        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // Only square suppliers send shopCode here, while the device token goes with every
        // submission as deviceFingerprint.
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil util = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            params.put("shopCode", util.getStoreCode9(shopApplication));
        }
        params.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());


        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, callback);
    }


}
