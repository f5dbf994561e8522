/*
 * Wraps one openInvoicesInfoResult under finance, extending AcBaseResultBean.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 可开票信息 bean
 */

public class openInvoicesInfo extends AcBaseResultBean {
    
    /**
     * Created eagerly, so getFinance returns an empty result instead of null until a setter
     * replaces it.
     */
    private openInvoicesInfoResult finance = new openInvoicesInfoResult();
    
    public openInvoicesInfoResult getFinance() {
        return finance;
    }
    
    public void setFinance(openInvoicesInfoResult finance) {
        this.finance = finance;
    }
}
