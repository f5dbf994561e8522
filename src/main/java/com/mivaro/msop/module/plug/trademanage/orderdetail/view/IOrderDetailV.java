/*
 * Callbacks between OrderDetailPresent and the order detail view. The presenter reports the detail
 * result through showData or showError, card info through querySuccess or queryError, a message
 * through cancelSuccess, and a reminder outcome through reMindSuccess or reMindError;
 * startGetInfoTask is the view's own entry point.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.view;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardInfoBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderDetailPresent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetailJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IOrderDetailV extends IView<OrderDetailPresent> {
    void showData(OrderDetailJsonResult responseBean);

    void showError(VolleyNetError error);

    void startGetInfoTask();

    void querySuccess(CardInfoBean responseBean);

    void queryError(VolleyNetError error);

    void cancelSuccess(String message);

    void reMindSuccess(String message);

    void reMindError(VolleyNetError error);
}
