package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsUserdHistoryBody implements Serializable {
    private String data;
    private String totalCount;

    public String getData() {
        return data;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
