/*
 * Callback for a user ban request that signals success or failure with no payload.
 */
package com.mivaro.xiaopai.sop.chatlist.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface SendUserBanUseCase$Callback extends BaseCallback {

    void onSuccess();

    void onFail();
}
