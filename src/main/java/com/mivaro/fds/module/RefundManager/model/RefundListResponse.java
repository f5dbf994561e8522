/*
 * Envelope for a refund-list result: ret and errorCode/errorMsg report the outcome,
 * returnOrderList holds the ReturnOrder entries and totalCount a separate count.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no toString override, so printing an instance shows only the class name and hash, not
 * the fields.
 */
public class RefundListResponse implements Serializable {
    private String ret;
    private String errorCode;
    //错误时，错误提示信息
    private String errorMsg;
    private List<ReturnOrder> returnOrderList;
    /**
     * Defaults to 0 when never set, so a zero here cannot tell an empty result from a missing
     * value.
     */
    private int totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRet() {
        return ret;
    }

    public List<ReturnOrder> getReturnOrderList() {
        return returnOrderList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setReturnOrderList(List<ReturnOrder> returnOrderList) {
        this.returnOrderList = returnOrderList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
