/*
 * Callback delivering a GlobalSwitch from the deptstore bean package on success, or, on failure,
 * the Throwable that caused it so the caller can inspect it.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;

public interface GlobalSwitchUseCase$Callback extends BaseCallback {
    void onSuccess(GlobalSwitch globalSwitch);

    void onFail(Throwable e);
}
