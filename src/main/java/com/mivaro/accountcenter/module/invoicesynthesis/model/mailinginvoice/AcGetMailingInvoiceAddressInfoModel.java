/*
 * Response model for fetching the invoice mailing address. It adds one
 * AcGetMailingInvoiceAddressInfoBody to AcBaseBody in snMailInfo, which is null until the setter
 * runs.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcGetMailingInvoiceAddressInfoModel extends AcBaseBody{
    private AcGetMailingInvoiceAddressInfoBody snMailInfo;

    public AcGetMailingInvoiceAddressInfoBody getSnMailInfo() {
        return snMailInfo;
    }

    public void setSnMailInfo(AcGetMailingInvoiceAddressInfoBody snMailInfo) {
        this.snMailInfo = snMailInfo;
    }
}
