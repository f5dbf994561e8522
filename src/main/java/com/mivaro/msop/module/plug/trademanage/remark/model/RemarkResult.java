/*
 * Holds a result string and an error message; error_msg keeps its snake-case name in getError_msg
 * and setError_msg.
 */
package com.mivaro.msop.module.plug.trademanage.remark.model;

import java.io.Serializable;

public class RemarkResult implements Serializable {
    /**
     * A plain string result; no success value is defined here.
     */
    private String result;
    private String error_msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
