package com.mivaro.xiaopai.sop.splash.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

/**
 * Success hands over the raw string; failure hands over the Throwable unchanged.
 */
public interface GetUserInfoUseCase$Callback extends BaseCallback {
    void onSuccess(String s);

    void onFail(Throwable e);
}
