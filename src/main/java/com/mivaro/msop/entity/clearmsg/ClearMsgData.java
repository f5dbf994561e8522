/*
 * Holds a single successFlag string behind a getter and setter; it stays null until the data or a
 * caller sets it.
 */
package com.mivaro.msop.entity.clearmsg;

import java.io.Serializable;

/**
 * 清除消息结果：successFlag 为成功标志。
 */
public class ClearMsgData implements Serializable {
    private String successFlag;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }
}
