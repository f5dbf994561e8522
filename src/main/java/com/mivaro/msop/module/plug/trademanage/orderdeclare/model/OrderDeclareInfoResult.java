/*
 * Pairs an error code with a list of OrderDeclareInfoEntity records, both plain fields.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.model;

import java.io.Serializable;
import java.util.List;

public class OrderDeclareInfoResult implements Serializable {
    private String error_code;
    /**
     * The list is kept by reference and stays null until setResult is called.
     */
    private List<OrderDeclareInfoEntity> result;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<OrderDeclareInfoEntity> getResult() {
        return result;
    }

    public void setResult(List<OrderDeclareInfoEntity> result) {
        this.result = result;
    }
}
