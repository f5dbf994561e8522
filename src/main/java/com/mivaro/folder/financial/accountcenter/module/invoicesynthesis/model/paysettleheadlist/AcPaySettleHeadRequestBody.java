/*
 * Request parameters for the settlement list: a billing start and end day plus page number and
 * page size. All four are strings with no format, order or range checks.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist;

import java.io.Serializable;

/**
 * 货款/服务费 - 请求参数
 *
 */

public class AcPaySettleHeadRequestBody implements Serializable {
    //出账截至日期
    private String accountEndDay;
    //出账起始日期
    private String accountStartDay;
    //页数
    private String pageNo;
    //每页显示条目
    private String pageSize;

    /**
     * Returned as stored. Nothing ensures the end day falls after the start day.
     */
    public String getAccountEndDay() {
        return accountEndDay;
    }

    public String getAccountStartDay() {
        return accountStartDay;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setAccountEndDay(String accountEndDay) {
        this.accountEndDay = accountEndDay;
    }

    public void setAccountStartDay(String accountStartDay) {
        this.accountStartDay = accountStartDay;
    }

    /**
     * Kept as text, so numeric paging values must be turned into strings before they are set.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
