/*
 * Sends a refund-detail request for one return order and order pair, handing the caller's callback
 * to a new VolleyManager; callers reach the single eagerly created instance through getInstance.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * Description：退单管理
 */
public class SWLRefundGoodsAndRefundManageDetailsController {

    private static final SWLRefundGoodsAndRefundManageDetailsController instance =
            new SWLRefundGoodsAndRefundManageDetailsController();

    private SWLRefundGoodsAndRefundManageDetailsController() {
    }

    public static SWLRefundGoodsAndRefundManageDetailsController getInstance() {
        return instance;
    }


    /**
     * 加载退单信息
     */
    public void loadRefundDetail(String returnOrderNo, String orderNo, AjaxCallBack callBack) {
        // Both numbers are joined with an underscore and appended to the base URL, so R1 and O2
        // give the base plus R1_O2; MessageFormat writes a null argument as the text null.
        String url = Constant.refundSwlInfoUrl
                + MessageFormat.format("{0}_{1}", returnOrderNo, orderNo);
        new VolleyManager().postString(url, callBack);
    }

}
