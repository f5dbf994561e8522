package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class AcInvoiceList implements Serializable {
    private String pictureUrl;
    private String serviceName;
    private String invoiceAmount;
    private String invoiceCode;
    private String invoiceNum;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }
}
