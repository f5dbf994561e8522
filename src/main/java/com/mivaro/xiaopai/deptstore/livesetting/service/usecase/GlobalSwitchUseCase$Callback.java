/*
 * Receives a GlobalSwitch on success, or on failure the Throwable that caused it.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;

public interface GlobalSwitchUseCase$Callback extends BaseCallback {

    void onSuccess(GlobalSwitch result);

    void onFail(Throwable e);
}
