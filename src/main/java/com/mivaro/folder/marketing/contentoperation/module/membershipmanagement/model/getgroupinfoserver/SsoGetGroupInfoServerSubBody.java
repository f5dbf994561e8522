package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.getgroupinfoserver;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoGetGroupInfoServerSubBody implements Serializable {
    private String groupName;
    private String memNum;
    private String groupDesc;

    public String getGroupName() {
        return groupName;
    }

    public String getMemNum() {
        return memNum;
    }

    public String getGroupDesc() {
        return groupDesc;
    }
}
