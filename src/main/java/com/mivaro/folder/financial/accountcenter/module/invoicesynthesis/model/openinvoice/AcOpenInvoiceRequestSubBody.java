/*
 * One entry of the list in AcOpenInvoiceRequestBody, carrying an area code, a comments code and a
 * company code as plain strings with no checks.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice;

import java.io.Serializable;

public class AcOpenInvoiceRequestSubBody implements Serializable{
    //服务范围编码
    private String areaId;
    //备注编码
    private String commentsCode;
    //入账主体编码
    private String companyCode;

    public String getAreaId() {
        return areaId;
    }

    public String getCommentsCode() {
        return commentsCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * The setters store whatever is passed, including null.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCommentsCode(String commentsCode) {
        this.commentsCode = commentsCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
