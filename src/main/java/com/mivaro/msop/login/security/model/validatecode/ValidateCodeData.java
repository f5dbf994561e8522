/*
 * Wraps a single result string behind accessors; it stays null until parsed data or setResult
 * supplies it.
 */
package com.mivaro.msop.login.security.model.validatecode;

import java.io.Serializable;

/**
 * 获取验证码结果：result 为返回标志。
 */
public class ValidateCodeData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
