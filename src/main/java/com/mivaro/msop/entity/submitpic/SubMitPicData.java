/*
 * Holds one successFlag string behind a getter and setter; it stays null until the data is parsed
 * or a caller sets it.
 */
package com.mivaro.msop.entity.submitpic;

import java.io.Serializable;

/**
 * 提交反馈结果：successFlag 为成功标志。
 */
public class SubMitPicData implements Serializable {
    private String successFlag;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }
}
