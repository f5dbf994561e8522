/*
 * Callback reporting the created scene id and room id on success, or a failure with no detail.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface CreateLiveSceneUseCase$Callback extends BaseCallback {
    void onSuccess(int sceneId, int roomId);

    void onFail();
}
