/*
 * Builds the form parameters for an order remark from a RemarkEntity and posts them as a string
 * request to the trade-memo modify URL. The given callback receives the outcome, and no state is
 * kept between calls.
 */
package com.mivaro.msop.module.plug.trademanage.remark.controller;

import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class OrderRemarkController {

    public static void submitRemark(RemarkEntity remarkEntity, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        // The order code is sent as given. Flag and content go through Utility.nullToEmpty first.
        params.put("orderCode", remarkEntity.getOrderCode());
        params.put("flag", Utility.nullToEmpty(remarkEntity.getFlag()));
        params.put("content", Utility.nullToEmpty(remarkEntity.getContent()));

        // A fresh VolleyManager is created per call, so nothing here queues or deduplicates
        // repeated submits.
        new VolleyManager().postString(Constant.modifyTradeMemoUrl, params, callBack);
    }
}
