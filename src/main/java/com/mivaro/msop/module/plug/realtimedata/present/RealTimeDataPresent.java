/*
 * Sends three network requests through a new VolleyManager each and passes each outcome to the
 * matching method of the IRealTimeDataV view. On failure it forwards the VolleyNetError, and on
 * success it forwards the result. The auth request returns a BrandAuthJsonResult together with the
 * requested type. The KPI and top-five requests deliver the raw response string. The presenter
 * keeps no state of its own, so calls can overlap.
 */
package com.mivaro.msop.module.plug.realtimedata.present;

import com.mivaro.msop.module.plug.realtimedata.result.BrandAuthJsonResult;
import com.mivaro.msop.module.plug.realtimedata.view.IRealTimeDataV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class RealTimeDataPresent extends XPresent<IRealTimeDataV> {

    public void loadBrandAuthData2(final int type) {
        // MessageFormat fills {0} with type and {1} with "0", so type 3 yields brandAuthUrl
        // followed by "3_0".
        String requestUrl = MessageFormat.format(Constant.brandAuthUrl + "{0}_{1}", type, "0");

        new VolleyManager().getString(requestUrl, new AjaxCallBack<BrandAuthJsonResult>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                // The callback runs after the request completes, and getView() may return null by
                // then. The check stops the result from being sent to a missing view.
                if (getView() != null) {
                    getView().loadBrandAuthDataError(e);
                }
            }

            @Override
            public void onSuccess(BrandAuthJsonResult jsonResult) {
                super.onSuccess(jsonResult);
                if (getView() != null) {
                    // type is final so that the anonymous callback can capture it and pass it back
                    // with the result.
                    getView().loadBrandAuthData(type, jsonResult);
                }
            }
        });
    }


    public void loadRTBrandKpiData2(String brandCd, String deptCd, String l2GdsGroupCd, String condition) {

        // Each argument is sent as a POST parameter under its own name. This request differs from
        // the top-five one only in its URL and in sending condition where that one sends
        // typeChannel.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("brandCd", brandCd);
        ajaxParams.put("deptCd", deptCd);
        ajaxParams.put("l2GdsGroupCd", l2GdsGroupCd);
        ajaxParams.put("condition", condition);

        new VolleyManager().postString(Constant.rtBrandKpiUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().loadRTBrandKpiDataError(e);
                }
            }

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                if (getView() != null) {
                    getView().loadRTBrandKpiData(jsonStr);
                }
            }

        });
    }


    public void loadRealTimeTop5Data2(String brandCd, String deptCd, String l2GdsGroupCd, String typeChannel) {

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("brandCd", brandCd);
        ajaxParams.put("deptCd", deptCd);
        ajaxParams.put("l2GdsGroupCd", l2GdsGroupCd);
        ajaxParams.put("typeChannel", typeChannel);

        new VolleyManager().postString(Constant.realTimeTop5Url, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                if (getView() != null) {
                    getView().loadRealTimeTop5DataError(e);
                }
            }

            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                if (getView() != null) {
                    getView().loadRealTimeTop5Data(jsonStr);
                }
            }

        });
    }


}
