/*
 * Callbacks through which RemindPayDetailPresent reports a detail load: reMindDetailError with the
 * network error, or reMindDetailSuccess with the parsed response, whose result flag may still
 * reject it.
 */
package com.mivaro.msop.module.plug.trademanage.remindpay.view;

import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.msop.module.plug.trademanage.remindpay.present.RemindPayDetailPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IRemindPayDetailV extends IView<RemindPayDetailPresent> {

    /**
     * 详情加载失败
     */
    void reMindDetailError(VolleyNetError e);

    /**
     * 详情加载成功
     */
    void reMindDetailSuccess(RemindPayJson r);


}
