package com.mivaro.msop.module.plug.trademanage.logisticcompany.view;

import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.present.PLogisticCompany;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * View contract for the company list: receive the parsed model, or the network error on failure.
 */
public interface VLogisticCompany extends IView<PLogisticCompany> {
    void showListData(ExpressCompanyModel model);

    void showListError(VolleyNetError error);
}
