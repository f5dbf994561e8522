/*
 * Wraps a single successFlag string with a getter and setter; it is null until parsing or a caller
 * fills it.
 */
package com.mivaro.msop.entity.updatamsg;

import java.io.Serializable;

/**
 * 更新消息类型结果：successFlag 为成功标志。
 */
public class UpDataMsgData implements Serializable {
    private String successFlag;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }
}
