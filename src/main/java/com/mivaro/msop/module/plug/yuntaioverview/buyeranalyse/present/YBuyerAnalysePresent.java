/*
 * Fetches buyer-analysis data for a view of type IYBuyerAnalyseDataV. One request checks the
 * vendor privilege and the other loads the analysis figures for four filters. Each method builds
 * AjaxParams, posts them through a new VolleyManager, and passes the typed result or the
 * VolleyNetError from the callback to the view. The two methods share no state, and the shown code
 * needs no order between them.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.present;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerAnalyseEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.view.IYBuyerAnalyseDataV;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 买家分析
 *
 */
public class YBuyerAnalysePresent extends XPresent<IYBuyerAnalyseDataV> {

    /**
     * The privilege request carries an empty parameter set. Its result goes to
     * showBuyerPermissioneData and its error to showBuyerPermissionError.
     */
    public void loadBuyerPermission(){
        AjaxParams params = new AjaxParams();
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.vendorPrivilegeUrl, params, new AjaxCallBack<QueryPrivilegeModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                // The base callback handling runs first, before the view is touched.
                super.onFailure(error);
                // The callback arrives after the request returns, when no view may be attached. In
                // that case the result or error is dropped silently.
                if (getView() != null) {
                    getView().showBuyerPermissionError(error);
                }
            }

            @Override
            public void onSuccess(QueryPrivilegeModel queryPrivilegeModel) {
                super.onSuccess(queryPrivilegeModel);
                if (getView() != null) {
                    getView().showBuyerPermissioneData(queryPrivilegeModel);
                }
            }
        });
    }

    /**
     * Each of the four filters goes through Utility.nullToEmpty and is put under its own key, so
     * all four keys are always sent.
     */
    public void loadBuyerAnalyse(String cateCd, String dateMode, String terType, String vendorTp) {
        AjaxParams params = new AjaxParams();
        params.put("cateCd", Utility.nullToEmpty(cateCd));
        params.put("dateMode", Utility.nullToEmpty(dateMode));
        params.put("terType", Utility.nullToEmpty(terType));
        params.put("vendorTp", Utility.nullToEmpty(vendorTp));
        VolleyManager manager = new VolleyManager();
        // This callback has the same shape as the privilege one, but it decodes to
        // YBuyerAnalyseEntity and reports to the list methods of the view.
        manager.postString(Constant.buyerAnalysisUrl, params, new AjaxCallBack<YBuyerAnalyseEntity>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showBuyerAnalyeseListError(error);
                }
            }

            @Override
            public void onSuccess(YBuyerAnalyseEntity o) {
                super.onSuccess(o);
                if (getView() != null) {
                    getView().showBuyerAnalyeseData(o);
                }
            }
        });
    }

}
