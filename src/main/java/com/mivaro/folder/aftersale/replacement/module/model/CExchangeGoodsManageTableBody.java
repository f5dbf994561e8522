/*
 * Holds one row of the exchange list body as two mutable Strings, a status and a title, each read
 * and written through plain accessors with no checks, so either is null until its setter runs.
 */
package com.mivaro.folder.aftersale.replacement.module.model;

import java.io.Serializable;

/**
 * classDescription 换货主页列表表体数据
 */
public class CExchangeGoodsManageTableBody implements Serializable {

    private String complaintStatus;//状态
    private String tableName;//条目标题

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
