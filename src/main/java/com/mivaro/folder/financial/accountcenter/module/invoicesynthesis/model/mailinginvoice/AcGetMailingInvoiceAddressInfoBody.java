/*
 * Carries the mailing details (address, recipient, postal code and telephone) as plain strings, on
 * top of whatever AcBaseBody provides. It is the payload nested inside
 * AcGetMailingInvoiceAddressInfoModel.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 获取寄送信息
 */
public class AcGetMailingInvoiceAddressInfoBody extends AcBaseBody {
    /**
     * 地址
     */
    private String address;
    /**
     * 收件人
     */
    private String mailName;
    /**
     * 邮政编码
     */
    private String mailNumber;
    /**
     * 电话号
     */
    private String telephone;

    public String getAddress() {
        return address;
    }

    public String getMailName() {
        return mailName;
    }

    public String getMailNumber() {
        return mailNumber;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Setters store values as given, with no trimming or format checks.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    /**
     * Kept as a String, so a postal code with leading zeros keeps them.
     */
    public void setMailNumber(String mailNumber) {
        this.mailNumber = mailNumber;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
