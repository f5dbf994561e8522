/*
 * Wraps any VolleyError for business callbacks, sorting it into errorType and copying the response
 * code into statusCode.
 */
package com.mivaro.openplatform.sdk.net.utils;

import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 回调给业务层的网络错误：errorType 1 解析错误、2 超时、3 未登录（登录失效），其余为 0；
 * statusCode 为响应码，无响应时为 0。
 */
public class VolleyNetError extends VolleyError {

    public int errorType;

    public int statusCode;

    private final VolleyError error;

    public VolleyNetError(VolleyError error) {
        // Passing the wrapped response up sets networkResponse, which statusCode reads below; a
        // null error leaves both at their defaults.
        super(error == null ? null : error.networkResponse);
        this.error = error;
        if (error != null) {
            initCause(error);
        }
        if (error instanceof LoginTimeoutError) {
            errorType = 3;
        } else if (error instanceof TimeoutError) {
            errorType = 2;
        } else if (error instanceof ParseError) {
            errorType = 1;
        }
        // With no response, as after a timeout, statusCode stays 0.
        statusCode = networkResponse != null ? networkResponse.statusCode : 0;
    }

    @Override
    public String getMessage() {
        if (error == null) {
            return null;
        }
        // Falls back to toString, so an error without a message still reports its class name.
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
