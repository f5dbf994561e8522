/*
 * Requests refund details for one order line by sending the parameters to
 * Constant.refundDetailUrl, typed with RefundModel. getRequestBody combines the constructor's
 * order code, apply time and product code with a shop code that it looks up through the stored
 * Context when the body is built.
 */
package com.mivaro.msop.module.plug.trademanage.refund.task;

import android.content.Context;

import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundModel;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 退款详情获取下
 */
public class RefundDetailHttp extends YunTaiNetTask<RefundModel> {
    private String orderCode;
    private String applyTime;
    /**
     * The constructor always overwrites this empty default, so a null argument leaves the field
     * null rather than empty.
     */
    private String productCode = "";
    private Context context;

    public RefundDetailHttp(Context context, String orderCode, String applyTime, String productCode) {
        this.context = context;
        this.orderCode = orderCode;
        this.applyTime = applyTime;
        this.productCode = productCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        // The store code is read on every call, so the Context kept by the constructor must still
        // be usable when the body is built.
        ajaxParams.put("shopCode", AppOfflineUtil.getInstance().getStoreCode9(this.context));
        ajaxParams.put("orderCode", this.orderCode);
        ajaxParams.put("applyTime", this.applyTime);
        ajaxParams.put("productCode", this.productCode);
        // The constant flag "1" goes with every detail request.
        ajaxParams.put("flag", "1");
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return Constant.refundDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
