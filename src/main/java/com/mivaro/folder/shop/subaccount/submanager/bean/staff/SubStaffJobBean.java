/*
 * Pairs a role code with its display name and a selection flag, and is serializable so that a list
 * of them can travel as an Intent extra.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.staff;

import java.io.Serializable;

public class SubStaffJobBean implements Serializable {
    private String roleCode;
    private String roleName;
    /**
     * AddSubJobsActivity sets this to true on every already-selected role before handing the list
     * to the role chooser.
     */
    private boolean isCheck;

    public SubStaffJobBean(String roleCode, String roleName, boolean isCheck) {
        this.roleCode = roleCode;
        this.roleName = roleName;
        this.isCheck = isCheck;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
