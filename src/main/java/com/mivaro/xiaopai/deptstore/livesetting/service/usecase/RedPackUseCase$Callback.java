/*
 * Callback contract reporting a RedPackSwitch result, or a failure with the Throwable that caused
 * it.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackSwitch;

public interface RedPackUseCase$Callback extends BaseCallback {
    void onFail(Throwable throwable);
    void onSuccess(RedPackSwitch data);
}
