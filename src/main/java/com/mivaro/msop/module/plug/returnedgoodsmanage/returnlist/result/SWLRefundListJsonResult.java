/*
 * Wraps the single SWLRefundResult that loadSWLRefundList hands to the view on success, exposing
 * it through a plain getter and setter.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

import java.io.Serializable;

public class SWLRefundListJsonResult implements Serializable {

    private SWLRefundResult result;

    public SWLRefundResult getResult() {
        return result;
    }

    public void setResult(SWLRefundResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RefundListJsonResult{" +
                "result=" + result +
                '}';
    }
}
