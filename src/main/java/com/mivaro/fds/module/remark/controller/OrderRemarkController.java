/*
 * Sends an order's supplier remark and colour flag to the remarks endpoint as a form POST, and
 * hands the server reply to the caller's callback.
 */
package com.mivaro.fds.module.remark.controller;

import com.mivaro.fds.base.FDSConstant;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class OrderRemarkController {

    /**
     * The order code goes as given, while content and flag first pass through
     * Utility.emptyIfInvalid; each call makes its own VolleyManager.
     */
    public static void postRemark(RemarkEntity remark, AjaxCallBack callBack){
        AjaxParams para = new AjaxParams();
        para.put("b2cOrderCode", remark.getOrderCode());
        para.put("supplierRemark", Utility.emptyIfInvalid(remark.getContent()));
        para.put("remarkColorFlag", Utility.emptyIfInvalid(remark.getFlag()));
        VolleyManager vm = new VolleyManager();
        vm.postString(FDSConstant.addRemarksUrl,para,callBack);
    }
}
