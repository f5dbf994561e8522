package com.mivaro.fds.module.order.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class UploadImgResult {
    private String ret;
    private String orderMap;
    private String objectId;
    private String errorMsg;

    public String getRet() {
        return ret;
    }

    public String getOrderMap() {
        return orderMap;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
