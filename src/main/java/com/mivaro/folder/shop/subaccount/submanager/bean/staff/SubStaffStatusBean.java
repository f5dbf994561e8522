/*
 * Describes one status option as a code, a display name and a checked flag. The constructor sets
 * all three, and each can be changed afterwards. Because the class is Serializable, instances can
 * be written into a Bundle or an Intent extra.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.staff;

import java.io.Serializable;

public class SubStaffStatusBean implements Serializable {

    private String status;
    private String statusName;
    private boolean isChecked;

    public SubStaffStatusBean(String status, String statusName, boolean isChecked) {
        this.status = status;
        this.statusName = statusName;
        this.isChecked = isChecked;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
