/*
 * Response model for mailing invoices. saveInvoiceMailInfo is typed as plain AcBaseBody, so the
 * save result carries only what the base body holds.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/**
 * 寄发发票model
 */

public class AcMailingInvoiceModel extends AcBaseBody {
    private AcBaseBody saveInvoiceMailInfo;

    public  AcBaseBody getSaveInvoiceMailInfo() {
        return saveInvoiceMailInfo;
    }

    public void setSaveInvoiceMailInfo( AcBaseBody saveInvoiceMailInfo) {
        this.saveInvoiceMailInfo = saveInvoiceMailInfo;
    }
}
