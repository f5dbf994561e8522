/*
 * Serializable option for an invoicing method, pairing a code and a display name with a selection
 * flag that a chooser can toggle.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.openinvoices;

import java.io.Serializable;

public class BillWayModel implements Serializable {

    /**
     * 开票方式编码
     * */
    private String billWayCode;
    /**
     * 开票方式名称
     * */
    private String billWayName;

    /**
     * Defaults to false. Its accessors are isCheck and setCheck, so JavaBeans introspection
     * reports a property named check, not isCheck.
     */
    private boolean isCheck;

    public String getBillWayCode() {
        return billWayCode;
    }

    public void setBillWayCode(String billWayCode) {
        this.billWayCode = billWayCode;
    }

    public String getBillWayName() {
        return billWayName;
    }

    public void setBillWayName(String billWayName) {
        this.billWayName = billWayName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


}
