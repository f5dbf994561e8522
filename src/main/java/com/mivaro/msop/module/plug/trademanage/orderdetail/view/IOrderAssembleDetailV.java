/*
 * Callbacks that a view for the assemble-order detail screen implements: its presenter passes a
 * parsed OrderAssembleDetailJsonResult to showData or a network error to showError.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.view;

import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderAssembleDetailPresent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderAssembleDetailJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IOrderAssembleDetailV extends IView<OrderAssembleDetailPresent> {
    void showData(OrderAssembleDetailJsonResult responseBean);

    void showError(VolleyNetError error);
}
