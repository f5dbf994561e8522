/*
 * Serializable holder for two strings, a complaint status and a table name, read and written
 * through plain accessors with no checks, so either one stays null until it is set.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model;

import java.io.Serializable;

public class SsoMemberTableBody implements Serializable {
    private String complaintStatus;
    private String tableName;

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
