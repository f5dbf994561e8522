/*
 * Queries the logistics trace for one order by sending its number as the b2cOrderCode parameter to
 * FDSConstant.logisticsTraceInfoUrl via VolleyManager.getString, with the reply passed to
 * callBack. A new VolleyManager is made on each call, so calls share no state here.
 */
package com.mivaro.fds.module.logistics.controller;

import com.mivaro.fds.base.FDSConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 订单物流Controller
 */
public class LogisticsController {
    /**
     * 查询物流详情
     */
    public static void queryLogistics(String ddbh, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("b2cOrderCode", ddbh);
        VolleyManager vm = new VolleyManager();
        vm.getString(FDSConstant.logisticsTraceInfoUrl, params, callBack);
    }
}
