/*
 * Holds three strings: an error code, a result text and a containSuccess value, each stored and
 * returned unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.model;

import java.io.Serializable;

public class DeclareCommitResult implements Serializable {
    private String error_code;
    private String result;
    /**
     * Stored as a string, not a boolean, so any text that is set is kept as it is.
     */
    private String containSuccess;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContainSuccess() {
        return containSuccess;
    }

    public void setContainSuccess(String containSuccess) {
        this.containSuccess = containSuccess;
    }
}
