/*
 * Builds the refund-detail request address from three keys and posts it through a new
 * VolleyManager, so the caller's callback gets the response.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * 订单详情业务处理
 */

public class CRefundManageDetailsController  {
    
    /**
     * Created eagerly. getRefundDetails is static, so callers that go through getInstance() reach
     * the same code.
     */
    private static final CRefundManageDetailsController instance = new CRefundManageDetailsController();
    
    public static CRefundManageDetailsController getInstance (){
        return instance;
    }
    
    private CRefundManageDetailsController() {
    }

    /**
     * 订单详情请求操作
     * @param orderCode 订单号
     */
    public static void getRefundDetails(String orderCode,
                                        String applyTime,
                                        String commodityCode,
                                        AjaxCallBack ajaxCallBack) {
        // Keys are joined by underscores after the base address. For example, orderCode "A1",
        // applyTime "T" and commodityCode "C9" give base + "A1_T_C9".
        String url = Constant.cRefundDetailUrl + MessageFormat.format("{0}_{1}_{2}", orderCode,applyTime,commodityCode);
        VolleyManager volleyManager = new VolleyManager();
        // No body parameters are sent; the keys travel only in the address.
        volleyManager.postString(url, null, ajaxCallBack);
    }
}
