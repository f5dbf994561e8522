/*
 * Presenter that requests the express company list and hands the parsed ExpressCompanyModel, or
 * the VolleyNetError, to its attached VLogisticCompany. A source type of "2" selects the external
 * company URL and sends that type as platformType. Every other value, null included, posts empty
 * params to the default URL.
 */
package com.mivaro.msop.module.plug.trademanage.logisticcompany.present;

import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.view.VLogisticCompany;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 物流公司 presenter
 */
public class PLogisticCompany extends XPresent<VLogisticCompany> {
    /**
     * 加载物流公司信息
     */
    public void loadExpressCompanies(String sourceType) {
        AjaxParams params = new AjaxParams();
        String url;
        if ("2".equals(sourceType)) {
            url = Constant.externalExpressCompanyUrl;
            params.put("platformType", sourceType);
        } else {
            url = Constant.expressCompanyUrl;
        }
        new VolleyManager().postString(url, params, new AjaxCallBack<ExpressCompanyModel>() {
            @Override
            public void onSuccess(ExpressCompanyModel companyModel) {
                super.onSuccess(companyModel);
                // The view may have been detached while the request was in flight, so each
                // callback checks for it before updating; if the view is gone, the result is
                // dropped.
                if(getView() != null) {
                    getView().showListData(companyModel);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null) {
                    getView().showListError(error);
                }
            }
        });
    }

}
