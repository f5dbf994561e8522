/*
 * Serializable holder of an error code and message, exposed through getters only; nothing in the
 * class sets them.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

/**
 * 登录接口的 sn_error 部分：错误码与错误信息。
 */
public class LoginError implements Serializable {

    private static final long serialVersionUID = 1L;

    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
