package com.mivaro.fds.module.order.model;


/**
 * Model of the back end's answer, as its callers read it.
 */
public class FDSOrderDetailResult {
    private String ret;
    private FDSOrderDetailOrderMap orderMap;
    private String errorMsg;

    public String getRet() {
        return ret;
    }

    public FDSOrderDetailOrderMap getOrderMap() {
        return orderMap;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
