/*
 * Two-outcome callback: onSuccess carries no data, onError carries a single string.
 */
package com.mivaro.xiaopai.sop.splash.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface UpdateExplainStatusUseCase$Callback extends BaseCallback {
    void onSuccess();

    void onError(String s);
}
