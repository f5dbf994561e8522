/*
 * Reply wrapper for saving invoices; the saveInvoice field is typed as AcBaseBody itself, so
 * callers see only the base type.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcSaveInvoiceModel extends AcBaseBody {
    private AcBaseBody saveInvoice;

    public AcBaseBody getSaveInvoice() {
        return saveInvoice;
    }

    public void setSaveInvoice(AcBaseBody saveInvoice) {
        this.saveInvoice = saveInvoice;
    }
}
