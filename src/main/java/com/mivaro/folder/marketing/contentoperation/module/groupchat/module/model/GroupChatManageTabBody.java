package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class GroupChatManageTabBody implements Serializable {
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
