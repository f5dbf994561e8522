/*
 * Holds a return flag, an error message and a list of DeliverDetailEntity parcels, the same
 * element type that DeliverDetailListAdapter.setItems takes.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.model;

import java.io.Serializable;
import java.util.List;

public class DeliverDetailRoot implements Serializable {
    /**
     * May be null until set; DeliverDetailListAdapter.setItems turns a null list into an empty
     * one.
     */
    private List<DeliverDetailEntity> data;
    private String returnFlag;
    private String errorMsg;

    public List<DeliverDetailEntity> getData() {
        return data;
    }

    public void setData(List<DeliverDetailEntity> data) {
        this.data = data;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
