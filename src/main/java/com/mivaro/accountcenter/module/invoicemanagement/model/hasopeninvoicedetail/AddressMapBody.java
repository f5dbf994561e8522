/*
 * Serializable holder for a shop's invoicing identity: its name, tax certificate number,
 * registered address and phone, bank name and account number, all as public strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class AddressMapBody implements Serializable {
    /**
     * 店铺名称
     */
    public String shopName;

    /**
     * 税务登记证号
     */

    public String taxRgCerti;

    /**
     * 注册地址
     */
    public String regAddress;

    /**
     * 注册电话
     */
    public String regPhone;

    /**
     * 开户银行
     */
    public String invoiceBankName;

    /**
     * 银行账号
     */
    public String invoiceBankAcctno;
}
