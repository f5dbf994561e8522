/*
 * Receives a download result: success says whether saving worked, and fail carries no detail.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface FileDownloadUseCase$Callback extends BaseCallback {
    void success(Boolean isSaveSuccess);

    void fail();
}
