package com.mivaro.folder.shop.subaccount.submanager.bean.job;

import java.io.Serializable;

/**
 * One role in the role list that a sub-account update sends (Gson writes it by field name).
 */
public class SubForAddJobBean implements Serializable {
    private String roleCode;

    public SubForAddJobBean(String roleCode) {
        this.roleCode = roleCode;
    }
}
