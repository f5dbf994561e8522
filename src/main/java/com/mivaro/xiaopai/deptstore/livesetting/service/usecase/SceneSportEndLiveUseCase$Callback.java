/*
 * Callback contract for ending a live stream: success carries nothing, and failure carries a
 * LiveException.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.live.pusher.server_api.LiveException;

public interface SceneSportEndLiveUseCase$Callback extends BaseCallback {
    void stopStreamSuccess();
    void stopStreamError(LiveException exception);
}
