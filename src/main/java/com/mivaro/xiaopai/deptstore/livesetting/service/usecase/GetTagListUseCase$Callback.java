/*
 * Receives the tag list result as a String on success, with no detail on failure.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public  interface GetTagListUseCase$Callback extends BaseCallback {

    void onSuccess(String liveSettingData);

    void onFail();
}
