package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsOrderBody implements Serializable {
    private List<SsoQuerySmsOrderSubBody> data;
    private String totalCount;

    public List<SsoQuerySmsOrderSubBody> getData() {
        return data;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
