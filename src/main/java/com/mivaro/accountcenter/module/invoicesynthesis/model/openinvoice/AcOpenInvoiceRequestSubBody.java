/*
 * One entry of the open-invoice request list, holding three plain strings: areaId, companyCode and
 * commentsCode. No value is checked, so null or empty strings pass through unchanged; it is
 * Serializable so the parent request's list can be serialized.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice;

import java.io.Serializable;

/**
 *开发票
 */

public class AcOpenInvoiceRequestSubBody implements Serializable {
    private String areaId;
    private String companyCode;
    private String commentsCode;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCommentsCode() {
        return commentsCode;
    }

    public void setCommentsCode(String commentsCode) {
        this.commentsCode = commentsCode;
    }
}
