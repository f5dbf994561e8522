/*
 * Request parameters for the invoice comprehensive query: invoice number, paging, supplier code
 * and status. All of them are Strings with no defaults or checks. Any field left unset stays null
 * rather than empty, so a caller that needs an empty status must set it explicitly.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import java.io.Serializable;

/**
 * 发票综合查询接口
 */

public class AcInvoiceComprehensiveQueryRequestBody implements Serializable {

    public AcInvoiceComprehensiveQueryRequestBody() {

    }

    /**
     * invoiceNum : 号码
     * pageNo : 页号
     * pageSize : 页面大小
     * snCode : 供应商ID
     * status : 状态(全部传空)
     */

    private String invoiceNum;
    /**
     * Page number and page size are text, not numbers. No range or numeric check happens here, so
     * a value such as "0" or "abc" passes through unchanged.
     */
    private String pageNo;
    private String pageSize;
    private String snCode;
    private String status;

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getStatus() {
        return status;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
