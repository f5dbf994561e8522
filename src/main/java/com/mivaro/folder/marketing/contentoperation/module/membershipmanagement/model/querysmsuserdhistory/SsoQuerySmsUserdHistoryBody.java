package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsUserdHistoryBody implements Serializable {
    private List<SsoQuerySmsUserdHistorySubBody> data;
    private String totalCount;

    public List<SsoQuerySmsUserdHistorySubBody> getData() {
        return data;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
