package com.mivaro.fds.module.order.controller;

import android.content.Context;

import com.mivaro.fds.utils.Utility;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * This field is public and shared by all searches, so changing it alters the page size of every
 * later request.
 */
public class OrderManageController {
    //单页数据量
    public static int pageSize = 10;

    /**
     * 功能描述：控制层-操作订单物流信息
     * @param context 上下文
     * @param b2cOrderCode 订单号
     * @param operateFlag 操作类型
     * @param ajaxCallBackWrapper 数据回调
     */
    public static void operateOrderFlag(Context context, String b2cOrderCode, String operateFlag, AjaxCallBackWrapper ajaxCallBackWrapper) {
        // Unlike FdsControlls, values pass through Utility.safeString, and the URL comes from
        // Constant rather than FDSConstant.
        AjaxParams ajaxParams = new AjaxParams();
        //订单号
        ajaxParams.put("b2cOrderCode", Utility.emptyIfNull(b2cOrderCode));
        //操作类型
        ajaxParams.put("operateFlag", Utility.emptyIfNull(operateFlag));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.deliveryOrderGetUrl, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * @param orderHeadStatus     状态
     * @param cmmdtyName          商品名称
     * @param customerName        客户名称
     * @param b2cOrderCode        订单号
     * @param mobPhoneNum         手机号
     * @param page                页码
     * @param ajaxCallBackWrapper 回调值
     */
    public static void searchOrders(Context context, String orderHeadStatus, String cmmdtyName, String customerName, String b2cOrderCode, String mobPhoneNum, int page, AjaxCallBackWrapper ajaxCallBackWrapper) {
        // Every filter key is sent on each search, whether it is set or not.
        AjaxParams ajaxParams = new AjaxParams();
        //订单状态
        ajaxParams.put("orderHeadStatus", Utility.emptyIfNull(orderHeadStatus));
        //商品名称
        ajaxParams.put("cmmdtyName", Utility.emptyIfNull(cmmdtyName));
        //客户名称
        ajaxParams.put("customerName", Utility.emptyIfNull(customerName));
        //手机号码
        ajaxParams.put("mobPhoneNum", Utility.emptyIfNull(mobPhoneNum));
        //订单号
        ajaxParams.put("b2cOrderCode", Utility.emptyIfNull(b2cOrderCode));
        //页码
        ajaxParams.put("page", page);
        // The page is passed as given, while pageSize is read from the static field at call time.
        ajaxParams.put("pageSize", pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.deliveryOrderQueryUrl, ajaxParams,ajaxCallBackWrapper);
    }
}
