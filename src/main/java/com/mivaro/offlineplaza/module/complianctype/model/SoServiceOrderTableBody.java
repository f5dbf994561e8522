/*
 * Pairs a title string with a complaint status string through plain getters and setters,
 * serialisable so instances can be passed whole.
 */
package com.mivaro.offlineplaza.module.complianctype.model;

import java.io.Serializable;

public class SoServiceOrderTableBody implements Serializable {
    private String complaintStatus; //投诉状态
    private String tableName; //标题

    public String getComplaintStatus() {
        return this.complaintStatus;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
