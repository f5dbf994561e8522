/*
 * Callback contract reporting either an UpStreamInfo result or a failure that carries no detail.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.deptstore.livesetting.bean.UpStreamInfo;

public interface QueryUpStreamUseCase$Callback extends BaseCallback {
    void onFail();
    void onSuccess(UpStreamInfo data);
}
