/*
 * Reports a stream-stop outcome: stopStreamSuccess carries no data, and stopStreamError carries a
 * LiveException.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.live.pusher.server_api.LiveException;

public interface SceneSportEndLiveUseCase$Callback extends BaseCallback {
    void stopStreamSuccess();

    void stopStreamError(LiveException e);
}
