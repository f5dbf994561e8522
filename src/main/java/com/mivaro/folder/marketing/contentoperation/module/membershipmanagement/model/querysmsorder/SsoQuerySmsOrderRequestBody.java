package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsOrderRequestBody implements Serializable {
    private String pageNo;
    private String pageSize;
    private String dateType;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }
}
