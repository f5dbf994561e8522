/*
 * Sends a delete request through VolleyManager's sendDeleteRequest with an empty parameter set.
 * The caller's callback receives the outcome unchanged.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import net.tsz.afinal.http.AjaxParams;

/**
 * 删除预报接口
 */

public class SPCommodityListDeleteController {
    public static void deleteList(AjaxCallBack callBack) {
        // TODO: 地址待定
        String deleteUrl = "";
        AjaxParams params = new AjaxParams();
        VolleyManager vm = new VolleyManager();
        vm.sendDeleteRequest(deleteUrl, params, callBack);
    }
}
