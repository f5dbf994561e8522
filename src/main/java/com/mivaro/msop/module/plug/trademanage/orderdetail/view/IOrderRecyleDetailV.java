/*
 * Callbacks between OrderRecyleDetailPresent and its view: a recycle detail bean goes to showData,
 * a network failure to showError. RecyleOrderActivity implements both.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.view;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderRecycleBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderRecyleDetailPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IOrderRecyleDetailV extends IView<OrderRecyleDetailPresent> {
    void showData(OrderRecycleBean responseBean);

    void showError(VolleyNetError error);
}
