/*
 * Builds the network request that fetches the delivery details of one order. The order code is
 * sent twice: once as the orderCode body parameter and once appended to the base URL from
 * Constant.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryDeliveryDetailListTask extends YunTaiNetTask {

    private String orderCode;

    public QueryDeliveryDetailListTask(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("orderCode", orderCode);
        return params;
    }

    @Override
    public String getUrl() {
        // The code is joined straight onto the constant with no separator added, and a null
        // orderCode would put the text null into the URL.
        return Constant.deliveryDetailListUrl + orderCode;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
