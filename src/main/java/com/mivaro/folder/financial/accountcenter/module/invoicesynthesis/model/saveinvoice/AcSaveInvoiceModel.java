/*
 * Wraps one AcBaseBody inside another: the class inherits the base body's fields and holds one
 * nested instance through a plain getter and setter.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

public class AcSaveInvoiceModel extends AcBaseBody {

    private AcBaseBody saveInvoice;

    public AcBaseBody getSaveInvoice() {
        return saveInvoice;
    }

    public void setSaveInvoice(AcBaseBody saveInvoice) {
        this.saveInvoice = saveInvoice;
    }
}
