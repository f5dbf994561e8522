/*
 * Wraps one openInvoicesResult under billInfo, on top of the AcBaseResultBean base.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 开票详细信息 bean
 */

public class openInvoices extends AcBaseResultBean {
    
    /**
     * Created eagerly, so getBillInfo gives an empty result rather than null unless null is set.
     */
    private openInvoicesResult billInfo = new openInvoicesResult();
    
    public openInvoicesResult getBillInfo() {
        return billInfo;
    }
    
    public void setBillInfo(openInvoicesResult billInfo) {
        this.billInfo = billInfo;
    }
}
