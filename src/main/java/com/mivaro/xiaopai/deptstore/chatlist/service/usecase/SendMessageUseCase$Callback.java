/*
 * Reports the sent message's id on success, or an error message on failure.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface SendMessageUseCase$Callback extends BaseCallback {
    void onSuccess(String messageId);

    void onFail(String errorMessage);
}
