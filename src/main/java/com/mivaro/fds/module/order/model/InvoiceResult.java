package com.mivaro.fds.module.order.model;

/**
 * The answer to the invoice query of an order: its flag and the invoice lines.
 */
public class InvoiceResult {
    private String ret;
    private InvoiceBody orderMap;

    public String getRet() {
        return ret;
    }

    public InvoiceBody getOrderMap() {
        return orderMap;
    }
}
