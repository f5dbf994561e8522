package com.mivaro.fds.module.remark.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class RemarkResult {
    private String ret;
    private String errorMsg;
    private String orderMap;
    private String objectId;

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOrderMap() {
        return orderMap;
    }

    public String getObjectId() {
        return objectId;
    }
}
