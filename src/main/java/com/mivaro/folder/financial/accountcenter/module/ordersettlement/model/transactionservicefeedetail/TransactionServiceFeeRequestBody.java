/*
 * Request parameters for a fee detail query: one account number and a type code, both Strings.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail;

import java.io.Serializable;

public class TransactionServiceFeeRequestBody implements Serializable {

    /**
     * accountNumber :
     * typeCode :
     */

    private String accountNumber;

    /**
     * Stored as given, and no check limits it to known codes or rejects null.
     */
    private String typeCode;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
