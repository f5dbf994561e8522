/*
 * Declares the callbacks an order-list screen implements so that OrderListPresent can hand back
 * list data, cancel results and payment-reminder outcomes; each success and each failure has its
 * own method, and network failures arrive as VolleyNetError.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.view;

import com.mivaro.msop.module.plug.trademanage.orderlist.present.OrderListPresent;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderListJsonResult;
import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IOrderListV extends IView<OrderListPresent>{
    /**
     * 构造请求结果
     */
    void showListData(boolean refresh, OrderListJsonResult listJsonResult);

    /**
     * 构造请求错误信息
     */
    void showListError(VolleyNetError error);

    /**
     * 订单取消请求成功返回结果
     */
    void cancelSuccess(String json);

    /**
     * 催单请求成功返回
     */
    void reMindSuccess(String json);

    void reMindError(VolleyNetError error);

    /**
     * Receives the reminder detail already parsed into RemindPayJson, unlike reMindSuccess, which
     * gets the raw string.
     */
    void reMindDetailSuccess(RemindPayJson json);

    void reMindDetailError(VolleyNetError error);

}
