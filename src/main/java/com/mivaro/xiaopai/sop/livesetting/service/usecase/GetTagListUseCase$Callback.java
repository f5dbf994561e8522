/*
 * Callback receiving raw tag data as a string on success, or a failure with no detail.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface GetTagListUseCase$Callback extends BaseCallback {
    void onSuccess(String data);

    void onFail();
}
