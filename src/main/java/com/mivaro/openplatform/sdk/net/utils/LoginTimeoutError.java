/*
 * Marks an expired login as its own VolleyError type, which VolleyNetError maps to errorType 3.
 */
package com.mivaro.openplatform.sdk.net.utils;

import com.android.volley.VolleyError;

/**
 * 响应头带 passport.login.flag 时的错误：登录已失效。
 */
public class LoginTimeoutError extends VolleyError {

    public LoginTimeoutError(Throwable cause) {
        super(cause);
    }
}
