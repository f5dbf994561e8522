/*
 * Static helper that posts a form request through a new VolleyManager and hands the outcome to the
 * given AjaxCallBack. It keeps no state.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class SPCommodityListDeleteController {

    public static void deleteCommodities(List<String> codes, AjaxCallBack listener) {
        AjaxParams params = new AjaxParams();
        //TODO 入参信息
        new VolleyManager().postForm("", params, listener);
    }
}
