/*
 * Reports a fetched message token on success, or a failure with no details.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface GetMessageTokenUseCase$Callback extends BaseCallback {
    void onSuccess(String token);

    void onFail();
}
