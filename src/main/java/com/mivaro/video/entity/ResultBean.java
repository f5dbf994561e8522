/*
 * Serializable holder for a call's outcome: isOK is kept as a String, so callers compare text
 * rather than a boolean, and reason carries the message.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 接口调用判断返回结果
 */
public class ResultBean implements Serializable {


    /**
     * isOK :YES
     * reason : 操作成功
     */

    private String isOK;
    private String reason;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
