/*
 * Wraps the single RefundResult that loadRefundList and loadInterceptedRefundList receive on
 * success; its accessors and toString touch only that one field.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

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
