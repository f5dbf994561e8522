/*
 * Wraps one DailyBillDetailModel in its data field; toString nests the model's own text inside its
 * braces.
 */
package com.mivaro.folder.financial.dailybill.detail.model;

import java.io.Serializable;

public class DailyBillDetailResult implements Serializable {
    private DailyBillDetailModel data;

    public DailyBillDetailModel getData() {
        return data;
    }

    public void setData(DailyBillDetailModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DailyBillDetailResult{" +
                "data=" + data +
                '}';
    }
}
