/*
 * Receives an upstream query's outcome: the parsed UpStreamInfo on success, or a bare failure
 * signal.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.xiaopai.sop.livesetting.bean.UpStreamInfo;

public interface QueryUpStreamUseCase$Callback extends BaseCallback {
    void onSuccess(UpStreamInfo upstreamInfo);

    void onFail();
}
