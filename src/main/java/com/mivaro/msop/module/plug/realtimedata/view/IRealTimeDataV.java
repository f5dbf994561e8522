/*
 * Defines the view side of the real-time data MVP screen, bound to RealTimeDataPresent. For each
 * request the presenter calls either a success method, with a raw response string or a parsed
 * brand-auth result, or the matching error method with a VolleyNetError.
 */
package com.mivaro.msop.module.plug.realtimedata.view;

import com.mivaro.msop.module.plug.realtimedata.present.RealTimeDataPresent;
import com.mivaro.msop.module.plug.realtimedata.result.BrandAuthJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 实时数据界面基类
 */
public interface IRealTimeDataV extends IView<RealTimeDataPresent> {

    void loadRTBrandKpiData(String response);

    void loadRTBrandKpiDataError(VolleyNetError error);

    void loadRealTimeTop5Data(String response);

    void loadRealTimeTop5DataError(VolleyNetError error);

    /**
     * 权限接口
     */
    void loadBrandAuthData(int operationType, BrandAuthJsonResult brandAuthJsonResult);

    void loadBrandAuthDataError(VolleyNetError error);
}
