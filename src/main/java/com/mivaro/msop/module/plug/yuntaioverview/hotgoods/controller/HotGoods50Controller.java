/*
 * A single shared instance posts hot-goods queries to Constant.hotGoodsUrl with category, date
 * mode, terminal type and vendor type parameters. Only the most recent VolleyManager is kept, so
 * starting a query marks the one before it as cancelled.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class HotGoods50Controller {

    private static final HotGoods50Controller instance = new HotGoods50Controller();
    /**
     * Null until the first query, and afterwards it refers to the manager of the latest request.
     */
    private VolleyManager volleyManager;

    private HotGoods50Controller() {
    }

    public static HotGoods50Controller getInstance() {
        return instance;
    }

    public void queryHotGoods(String cate, String dateModel, String terType, String vendorTp, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("cateCd", cate);
        params.put("dateMode", dateModel);
        params.put("terType", terType);
        params.put("vendorTp", vendorTp);
        // cancel the previous request before starting a new one
        if (volleyManager != null) {
            volleyManager.setCancelled(true);
        }
        // A fresh manager is created for each call, so the cancelled flag set on the old one does
        // not reach the new request.
        volleyManager = new VolleyManager();
        volleyManager.postString(Constant.hotGoodsUrl, params, callBack);
    }

}
