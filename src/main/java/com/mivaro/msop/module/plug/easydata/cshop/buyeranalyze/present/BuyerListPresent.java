/*
 * Sends a buyer-list request built from five filter strings and passes the outcome to the attached
 * IBuyerAnalyzeDataV. A response typed as BuyerSpreadModel goes to showListData, and a
 * VolleyNetError goes to showListError.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.present;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.BuyerSpreadModel;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.view.IBuyerAnalyzeDataV;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class BuyerListPresent extends XPresent<IBuyerAnalyzeDataV> {
    /**
     * Each call starts its own request with a fresh VolleyManager and callback, and nothing
     * cancels an earlier one. Overlapping calls therefore each reach the view, in whatever order
     * their responses complete.
     */
    public void loadBuyerList(String timeType, String time, String terminalType, String needDate, String itemCode) {
        AjaxParams params = new AjaxParams();
        params.put("timeType", Utility.nullToEmpty(timeType));
        params.put("time", Utility.nullToEmpty(time));
        params.put("terminalType", Utility.nullToEmpty(terminalType));
        params.put("needDate", Utility.nullToEmpty(needDate));
        // itemCode is the only parameter sent as given, without going through Utility.nullToEmpty.
        params.put("itemCode", itemCode);
        VolleyManager http = new VolleyManager();
        http.postString(Constant.shopAreaDistQuotaUrl, params, new AjaxCallBack<BuyerSpreadModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Both callbacks call super first, then reach the view only when getView() returns
                // non-null; otherwise the outcome is discarded, with nothing stored or retried.
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(BuyerSpreadModel buyerSpreadModel) {
                super.onSuccess(buyerSpreadModel);
                if (getView() != null) {
                    getView().showListData(buyerSpreadModel);
                }
            }
        });
    }
}
