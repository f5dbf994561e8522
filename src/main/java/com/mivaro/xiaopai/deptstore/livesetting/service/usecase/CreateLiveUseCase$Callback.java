/*
 * Receives the outcome of creating a live session: the stream name on success, no detail on
 * failure.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface CreateLiveUseCase$Callback extends BaseCallback {

    void onSuccess(String streamName);

    void onFail();
}
