/*
 * Holds one invoicing method: a code, a display name and a selection flag, read and written
 * through plain accessors.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices;

import java.io.Serializable;

/**
 * 发票方式model
 */
public class BillWayModel implements Serializable{
    
    private String billWayCode;
    private String billWayName;
    /**
     * Starts false, so a method is unselected until setCheck(true); the accessor pair names the
     * bean property check.
     */
    private boolean isCheck;
    
    public String getBillWayCode() {
        return billWayCode;
    }
    
    public String getBillWayName() {
        return billWayName;
    }
    
    public boolean isCheck() {
        return isCheck;
    }
    
    public void setBillWayCode(String billWayCode) {
        this.billWayCode = billWayCode;
    }
    
    public void setBillWayName(String billWayName) {
        this.billWayName = billWayName;
    }
    
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
