/*
 * Declares the two callbacks BuyerListPresent uses to deliver a buyer-list result: showListData
 * for a BuyerSpreadModel and showListError for a VolleyNetError.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.view;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.present.BuyerListPresent;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.BuyerSpreadModel;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IBuyerAnalyzeDataV extends IView<BuyerListPresent> {
    void showListData(BuyerSpreadModel model);

    void showListError(VolleyNetError error);
}
