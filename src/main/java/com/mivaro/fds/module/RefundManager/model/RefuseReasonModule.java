/*
 * Pairs a reject reason code with its reason text, as one entry of a list such as the one
 * RefuseReasonWrapperModule holds; toString prints both values.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;

public class RefuseReasonModule implements Serializable {
    /**
     * Both fields stay null until set, and nothing keeps the code and the text matched.
     */
    private String rejectReasonCode;

    private String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRejectReasonCode() {
        return rejectReasonCode;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRejectReasonCode(String rejectReasonCode) {
        this.rejectReasonCode = rejectReasonCode;
    }

    @Override
    public String toString() {
        return "RefuseReasonModule{" +
                "rejectReasonCode='" + rejectReasonCode + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                '}';
    }
}
