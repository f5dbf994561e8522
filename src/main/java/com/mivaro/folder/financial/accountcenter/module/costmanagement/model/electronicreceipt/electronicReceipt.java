/*
 * Receipt query response model; receipt starts as an empty electronicReceiptResult, so getReceipt
 * is non-null unless setReceipt is given null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.electronicreceipt;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class electronicReceipt extends AcBaseResultBean {
    private electronicReceiptResult receipt = new electronicReceiptResult();

    public electronicReceiptResult getReceipt() {
        return receipt;
    }

    public void setReceipt(electronicReceiptResult receipt) {
        this.receipt = receipt;
    }
}
