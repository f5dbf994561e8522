/*
 * Getters only, with no setters or constructor, so Java callers can read the flag and the
 * QueryCompanyListModel payload but cannot set them.
 */
package com.mivaro.msop.patch.querycompany;

import java.io.Serializable;

/**
 * 按运单号查询物流公司的返回：returnFlag 为外层标志，data 为结果。
 */
public class QueryCompanyListResult implements Serializable {
    private String returnFlag;
    private QueryCompanyListModel data;

    public String getReturnFlag() {
        return returnFlag;
    }

    public QueryCompanyListModel getData() {
        return data;
    }
}
