/*
 * Wraps one AcGetMailingInvoiceAddressInfoBody under the name snMailInfo, while also extending
 * AcBaseBody itself.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 获取寄送地址信息
 */

public class AcGetMailingInvoiceAddressInfoModel extends AcBaseBody {
    /**
     * Null until set, so read it through getSnMailInfo with a null check.
     */
    private AcGetMailingInvoiceAddressInfoBody snMailInfo;

    public AcGetMailingInvoiceAddressInfoBody getSnMailInfo() {
        return snMailInfo;
    }

    public void setSnMailInfo(AcGetMailingInvoiceAddressInfoBody snMailInfo) {
        this.snMailInfo = snMailInfo;
    }
}
