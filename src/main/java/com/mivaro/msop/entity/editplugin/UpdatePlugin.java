/*
 * Wraps one successFlag string with a getter and setter; the value is null until parsing or a
 * caller fills it.
 */
package com.mivaro.msop.entity.editplugin;

import java.io.Serializable;

/**
 * 修改插件结果：successFlag 为成功标志（Y 成功）。
 */
public class UpdatePlugin implements Serializable {
    private String successFlag;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }
}
