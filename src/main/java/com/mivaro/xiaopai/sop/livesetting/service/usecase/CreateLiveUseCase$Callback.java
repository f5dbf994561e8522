/*
 * Callback receiving a raw data string on success, or a failure with no detail.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface CreateLiveUseCase$Callback extends BaseCallback {
    void onSuccess(String data);

    void onFail();
}
