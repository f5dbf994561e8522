/*
 * Receives a query's outcome: the RedPackSwitch value on success, or the failure's Throwable
 * otherwise.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.sop.livesetting.service.bean.RedPackSwitch;

public interface RedPackUseCase$Callback extends BaseCallback {

    void onSuccess(RedPackSwitch redPackSwitch);

    void onFail(Throwable ex);

}
