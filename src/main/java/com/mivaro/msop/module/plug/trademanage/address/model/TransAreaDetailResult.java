/*
 * Pairs an error code with a list of TransportEntity rows; both start null and are set
 * independently.
 */
package com.mivaro.msop.module.plug.trademanage.address.model;

import java.io.Serializable;
import java.util.List;

public class TransAreaDetailResult implements Serializable {
    private String error_code;
    private List<TransportEntity> transAreaDetail;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<TransportEntity> getTransAreaDetail() {
        return transAreaDetail;
    }

    /**
     * Stores the given list reference, so the caller and this object share one list.
     */
    public void setTransAreaDetail(List<TransportEntity> transAreaDetail) {
        this.transAreaDetail = transAreaDetail;
    }
}
