/*
 * Result callback that pairs a success string with an error message string.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.usecase;

import com.selterel.base.clean.base.BaseCallback;

public interface CouponUpListUseCase$Callback extends BaseCallback {
    void onSuccess(String reuslt);

    void onError(String s);
}
