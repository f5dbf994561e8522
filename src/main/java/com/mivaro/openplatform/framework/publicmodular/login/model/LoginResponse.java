/*
 * Gson fills result from the sn_responseContent key because of SerializedName; the Java field name
 * plays no part in parsing.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录接口的外层：sn_responseContent 解析为 LoginResult。
 */
public class LoginResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("sn_responseContent")
    private LoginResult result;

    public LoginResult getResult() {
        return result;
    }
}
