/*
 * Listener told whether login succeeded, along with a non-null Bundle of details.
 */
package com.mivaro.openplatform.framework.publicmodular.login;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 登录的结果回调监听器
 */
public interface LoginResultListener {
    void onLoginResult(boolean isSuccess, @NonNull Bundle bundle);
}
