/*
 * Envelope for a return-address result: ret and errorCode/errorMsg report the outcome, and
 * wareHouseInfoList holds ReturnAddress entries.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.List;

public class ReturnAddressResponse implements Serializable {

    private String ret;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until set. The setter stores the given list reference without copying, so later changes
     * to that list are visible through the getter.
     */
    private List<ReturnAddress> wareHouseInfoList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRet() {
        return ret;
    }

    public List<ReturnAddress> getWareHouseInfoList() {
        return wareHouseInfoList;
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

    public void setWareHouseInfoList(List<ReturnAddress> wareHouseInfoList) {
        this.wareHouseInfoList = wareHouseInfoList;
    }

    /**
     * Prints the list through ReturnAddress's own toString, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return "ReturnAddressResponse{" +
                "ret='" + ret + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", wareHouseInfoList=" + wareHouseInfoList +
                '}';
    }
}
