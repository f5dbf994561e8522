/*
 * Declares the callbacks that a view bound to PCAnd4psDeliverGoods implements: a list model or a
 * list error, a submit model or a submit error, and an express company lookup result.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.view;

import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4PsSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverModel;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyResult;
import com.mivaro.msop.module.plug.trademanage.delivergoods.present.PCAnd4psDeliverGoods;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface ICAnd4psDeliverGoodsV extends IView<PCAnd4psDeliverGoods> {
    void showListData(CAnd4psDeliverModel model);

    void showListError(VolleyNetError error);


    void submitData(CAnd4PsSubmitModel model);

    void submitError(VolleyNetError error);

    /**
     * Only this view, not IHWGDeliverGoodsV, takes an express company result.
     */
    void showExpressCompany(ExpressCompanyResult result);
}
