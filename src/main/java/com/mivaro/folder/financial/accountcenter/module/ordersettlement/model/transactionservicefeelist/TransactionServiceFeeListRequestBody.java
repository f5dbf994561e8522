/*
 * Request parameters for a fee list query: account number, page number and size, statement status
 * and type code, every one a String that starts null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist;

import java.io.Serializable;

public class TransactionServiceFeeListRequestBody implements Serializable {

    /**
     * accountNumber :
     * pageNo :
     * pageSize :
     * statementStatus :
     * typeCode :
     */

    private String accountNumber;

    /**
     * Page values are text, so a caller holding ints must convert them; for example page 2 of size
     * 20 is stored as "2" and "20".
     */
    private String pageNo;

    private String pageSize;

    /**
     * Stored as given, and no filtering or value check happens in this class.
     */
    private String statementStatus;

    private String typeCode;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getStatementStatus() {
        return statementStatus;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatementStatus(String statementStatus) {
        this.statementStatus = statementStatus;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
