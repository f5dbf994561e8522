package com.mivaro.msop.module.plug.trademanage.orderdeclare.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * 商品申报相关接口
 */
public class OrderDeclareController {

    /**
     * 以三个参数（下划线连接）拼接地址并发起请求
     * @param callBack    回调
     */
    public static void fetchByThreeKeys(String soldTo, String purchaseOrg, String orderCode, AjaxCallBack callBack) {
        // Keys are joined with underscores after orderDeclareUrl, e.g. "A", "B", "C" gives orderDeclareUrl + "A_B_C";
        // MessageFormat writes a null argument as "null".
        String url = MessageFormat.format(Constant.orderDeclareUrl + "{0}_{1}_{2}", soldTo, purchaseOrg, orderCode);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBack);
    }

    /**
     * 以单个参数拼接地址并发起请求
     * @param callBack 回调
     */
    public static void fetchByKey(String params, AjaxCallBack callBack) {
        // The single key is appended directly after orderDeclareInfoUrl with no separator.
        String url = MessageFormat.format(Constant.orderDeclareInfoUrl + "{0}", params);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBack);
    }
}
