/*
 * Serializable holder for two strings, a complaint status and a table name, each read and written
 * only through its plain getter and setter with no checks, so either may stay null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeetable;

import java.io.Serializable;

/**
 * 功能描述： 订单结算交易服务费用表头
 */

public class TransactionServiceFeTableBody implements Serializable {
    private String complaintStatus;   //申诉状态
    private String tableName;   //表名

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getTableName() {
        return tableName;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
