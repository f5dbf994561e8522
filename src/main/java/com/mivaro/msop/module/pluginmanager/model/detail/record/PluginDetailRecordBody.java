/*
 * Outer layer of the order-record result. Its own status strings wrap a PluginDetailRecordBean,
 * which has a second, independent set of the same status fields plus the record page.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.record;

import java.io.Serializable;

public class PluginDetailRecordBody implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Reaching the records takes getOrderRecord() and then getOrderList(), and either step may
     * return null.
     */
    private PluginDetailRecordBean orderRecord;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PluginDetailRecordBean getOrderRecord() {
        return orderRecord;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOrderRecord(PluginDetailRecordBean orderRecord) {
        this.orderRecord = orderRecord;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
