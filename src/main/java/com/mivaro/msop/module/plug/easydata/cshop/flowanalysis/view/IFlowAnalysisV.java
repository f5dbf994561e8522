/*
 * Declares the two callbacks FlowAnalysisPresent invokes: one with the raw response string, one
 * with the network error.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.view;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.present.FlowAnalysisPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IFlowAnalysisV extends IView<FlowAnalysisPresent> {
    void showFlowAnalysisData(String data);

    void showFlowAnalysisDataError(VolleyNetError VolleyNetError);
}
