package com.mivaro.fds.module.order.model;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class InvoiceResult {
    private String ret;
    private List<InvoiceDetail> orderMap;

    public String getRet() {
        return ret;
    }

    public List<InvoiceDetail> getOrderMap() {
        return orderMap;
    }
}
