/*
 * Holds one apply reason as a code and description pair. It is Serializable, so it can be written
 * out with the standard Java serialization mechanism. toString prints both fields in quotes, and a
 * null field shows as null.
 */
package com.mivaro.fds.module.complaintmanage.model.applyreason;

import java.io.Serializable;

/**
 * desc   : 申请原因实体类
 */
public class ReasonListModel implements Serializable {
    private String rejectTypeCode;
    private String rejectTypeDesc;

    public String getRejectTypeCode() {
        return rejectTypeCode;
    }

    public String getRejectTypeDesc() {
        return rejectTypeDesc;
    }

    public void setRejectTypeCode(String rejectTypeCode) {
        this.rejectTypeCode = rejectTypeCode;
    }

    public void setRejectTypeDesc(String rejectTypeDesc) {
        this.rejectTypeDesc = rejectTypeDesc;
    }

    @Override
    public String toString() {
        return "ReasonListModel{" +
            "rejectTypeCode='" + rejectTypeCode + '\'' +
            ", rejectTypeDesc='" + rejectTypeDesc + '\'' +
            '}';
    }
}
