/*
 * Posts the hot-shop query to Constant.hotShopUrl and passes the response to the caller's
 * AjaxCallBack. A single shared instance keeps the most recent VolleyManager, so each new load
 * first marks the previous one cancelled.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class HotShop20Controller {
    /**
     * Holds the manager of the latest request; it is replaced on every load.
     */
    private VolleyManager volleyManager;
    private static final HotShop20Controller INSTANCE = new HotShop20Controller();

    private HotShop20Controller() {
    }

    public static HotShop20Controller getInstance() {
        return INSTANCE;
    }

    /**
     * 加载热销店铺，发起前先取消上一次请求
     */
    public void loadHotShops(String cateCode, String dateMode, String terminalType, String vendorType, final AjaxCallBack callback) {
        // These keys are the request fields sent to the server, each taking the matching argument
        // unchanged.
        AjaxParams params = new AjaxParams();
        params.put("cateCd", cateCode);
        params.put("dateMode", dateMode);
        params.put("terType", terminalType);
        params.put("vendorTp", vendorType);
        // The earlier manager is marked cancelled before being replaced; on the first call there
        // is none.
        if (null != volleyManager) {
            volleyManager.setCancelled(true);
        }
        volleyManager = new VolleyManager();
        volleyManager.postString(Constant.hotShopUrl, params, callback);
    }
}
