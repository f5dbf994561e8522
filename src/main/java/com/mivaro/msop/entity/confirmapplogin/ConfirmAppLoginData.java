/*
 * Keeps one successFlag string with a getter and setter; it is null until the parsed data or a
 * caller supplies it.
 */
package com.mivaro.msop.entity.confirmapplogin;

import java.io.Serializable;

/**
 * 确认 App 登录结果：successFlag 为成功标志（Y 成功）。
 */
public class ConfirmAppLoginData implements Serializable {
    private String successFlag;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }
}
