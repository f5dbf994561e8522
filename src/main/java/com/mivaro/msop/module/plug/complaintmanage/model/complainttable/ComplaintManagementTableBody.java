/*
 * Holds a complaintStatus string and a tableName string for one entry. It only stores the two
 * values and keeps no mapping between a status and a name.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complainttable;

import java.io.Serializable;

public class ComplaintManagementTableBody implements Serializable {
    private String complaintStatus;
    private String tableName;

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
