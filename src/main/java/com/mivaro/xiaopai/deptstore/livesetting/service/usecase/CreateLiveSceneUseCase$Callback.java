/*
 * Receives the outcome of creating a live scene: the scene and live ids on success, no detail on
 * failure.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface CreateLiveSceneUseCase$Callback extends BaseCallback {

    void onSuccess(int sceneId, int liveId);

    void onFail();
}
