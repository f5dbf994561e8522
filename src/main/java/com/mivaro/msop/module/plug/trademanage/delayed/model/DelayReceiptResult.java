/*
 * Pairs an error code with a list of DelayPackageInfoEntity rows; both start null.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.model;

import java.io.Serializable;
import java.util.List;

public class DelayReceiptResult implements Serializable {
    private String error_code;
    private List<DelayPackageInfoEntity> result;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<DelayPackageInfoEntity> getResult() {
        return result;
    }

    /**
     * Keeps the given list itself, so later edits to it show through getResult.
     */
    public void setResult(List<DelayPackageInfoEntity> result) {
        this.result = result;
    }
}
