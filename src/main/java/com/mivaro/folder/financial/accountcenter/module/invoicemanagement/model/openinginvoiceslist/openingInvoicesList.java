/*
 * Response wrapper extending AcBaseResultBean whose finance property holds an
 * openingInvoicesListResult. The field is created eagerly, so getFinance returns non-null unless
 * null is set.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class openingInvoicesList extends AcBaseResultBean{
    private openingInvoicesListResult finance= new openingInvoicesListResult();

    public openingInvoicesListResult getFinance() {
        return finance;
    }

    public void setFinance(openingInvoicesListResult finance) {
        this.finance = finance;
    }
}
