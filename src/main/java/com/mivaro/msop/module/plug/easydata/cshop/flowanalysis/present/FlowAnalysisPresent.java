/*
 * Builds the flow analysis query from four caller values, fetches it as a string through
 * VolleyManager and hands the raw response or the network error to the attached IFlowAnalysisV
 * view.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.present;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.view.IFlowAnalysisV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class FlowAnalysisPresent extends XPresent<IFlowAnalysisV> {

    public void requestFlowAnalysisData(String timeType, String time, String terminalType, String needDate) {
        // MessageFormat places the four values into slots 0 to 3 as given, without URL encoding,
        // and a null value becomes the text null.
        String url = MessageFormat.format(Constant.flowAnalysisUrl + "timeType={0}&time={1}&terminalType={2}&needDate={3}", timeType, time, terminalType, needDate);
        VolleyManager vm = new VolleyManager();
        vm.getString(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError VolleyNetError) {
                super.onFailure(VolleyNetError);
                // The view is looked up again when the callback runs; when none is attached the
                // result is dropped.
                if (getView() != null) {
                    getView().showFlowAnalysisDataError(VolleyNetError);
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (getView() != null) {
                    getView().showFlowAnalysisData(data);
                }
            }
        });
    }
}
