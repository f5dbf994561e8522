/*
 * Fetches logistics information for one order by appending the order code to a configured base URL
 * and requesting it as a string through a new VolleyManager, handing the outcome to the caller's
 * callback.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * 物流信息接口
 */
public class LogisticsController {

    /**
     * 根据订单号查物流信息
     */
    public static void queryLogistics(String orderCode, AjaxCallBack callBack){
        String url = MessageFormat.format(Constant.logisticInfoUrl + "{0}", orderCode);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBack);
    }

}
