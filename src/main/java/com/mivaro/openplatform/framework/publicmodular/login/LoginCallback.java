/*
 * Callback that receives a single integer login result code.
 */
package com.mivaro.openplatform.framework.publicmodular.login;

public interface LoginCallback {
    void onResult(int loginResult);
}
