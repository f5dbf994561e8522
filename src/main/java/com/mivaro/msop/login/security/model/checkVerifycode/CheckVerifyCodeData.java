/*
 * Holds one result string with a getter and setter; it remains null until deserialization or
 * setResult sets it.
 */
package com.mivaro.msop.login.security.model.checkVerifycode;

import java.io.Serializable;

/**
 * 校验验证码结果：result 为返回标志。
 */
public class CheckVerifyCodeData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
