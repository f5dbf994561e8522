/*
 * Wraps a single RefundResult from the returned-goods list package so it can be carried and
 * printed as one Serializable object. toString relies on RefundResult's own toString and shows
 * "null" when no result is set.
 */
package com.mivaro.fds.module.RefundManager.model;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundResult;

import java.io.Serializable;

public class RefundListJsonResult implements Serializable {
    private RefundResult result;

    public RefundResult getResult() {
        return result;
    }

    public void setResult(RefundResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RefundListJsonResult{" +
                "result=" + result +
                '}';
    }
}
