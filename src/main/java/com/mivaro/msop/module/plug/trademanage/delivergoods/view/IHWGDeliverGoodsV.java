/*
 * Callbacks for a view bound to PHWGDeliverGoods, in two pairs: showListData or showListError for
 * the list, and submitData or submitError for a submit, with each error arriving as a
 * VolleyNetError.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.view;

import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGDeliverModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.present.PHWGDeliverGoods;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IHWGDeliverGoodsV extends IView<PHWGDeliverGoods> {
    void showListData(HWGDeliverModel model);

    void showListError(VolleyNetError error);

    void submitData(HWGSubmitModel model);

    void submitError(VolleyNetError error);
}
