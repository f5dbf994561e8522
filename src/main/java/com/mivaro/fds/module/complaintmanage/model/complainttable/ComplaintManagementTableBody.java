package com.mivaro.fds.module.complaintmanage.model.complainttable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ComplaintManagementTableBody {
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
