/*
 * Describes a single network request for one change order's details, with the response typed as
 * ChangeOrderDetailModel through the generic base class. The order id is fixed at construction.
 * The three overrides supply a body holding only that id, the detail URL from Constant and a fixed
 * method code.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.tasks;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.ChangeOrderDetailModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryChangeOrderDetailTask extends YunTaiNetTask<ChangeOrderDetailModel> {

    private String orderId;

    public QueryChangeOrderDetailTask(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("orderId", orderId);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.orderModifyDetailUrl;
    }

    @Override
    public int getMethod() {
        // Fixed method code 2, the same value the list and status tasks return.
        return 2;
    }
}
