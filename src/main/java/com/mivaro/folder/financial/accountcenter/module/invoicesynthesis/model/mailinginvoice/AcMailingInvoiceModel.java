/*
 * Result of submitting mailing information: an AcBaseBody nested under saveInvoiceMailInfo, inside
 * a model that is itself an AcBaseBody.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 提交寄送信息结果
 */

public class AcMailingInvoiceModel extends AcBaseBody {
    /**
     * Typed as the base body only, so it exposes no fields beyond AcBaseBody.
     */
    private AcBaseBody saveInvoiceMailInfo;

    public AcBaseBody getSaveInvoiceMailInfo() {
        return saveInvoiceMailInfo;
    }

    public void setSaveInvoiceMailInfo(AcBaseBody saveInvoiceMailInfo) {
        this.saveInvoiceMailInfo = saveInvoiceMailInfo;
    }
}
