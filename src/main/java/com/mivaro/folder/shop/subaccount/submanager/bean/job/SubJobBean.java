/*
 * Holds one role in public fields, and the constructor sets only its code, name and checked flag,
 * so the other fields stay null until assigned.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.job;

import java.io.Serializable;

public class SubJobBean implements Serializable {
    public String roleCode;
    public String roleName;
    public String roleDetail;
    public String roleStatus;
    public String roleSource;
    public String lastUpdateTime;
    /**
     * SubJobsAdapter writes this flag from the row's checkbox.
     */
    public boolean isCheck;

    public SubJobBean(String roleCode, String roleName, boolean isCheck) {
        this.roleCode = roleCode;
        this.roleName = roleName;
        this.isCheck = isCheck;
    }
}
