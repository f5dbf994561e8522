/*
 * Paging block of the settlement detail response: the page number, page size, total record count
 * and the list of detail records for that page. Every paging value is a String. The activity
 * decides whether more pages exist from the size of setmentList, not from these counters.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

import java.util.List;

/**
 * @Describe 结算明细结果集
 */
public class settlementDetailsResult extends AcBaseResultBean {
    //页号
    private String pageNo;
    //每页记录数
    private String pageSize;
    //查询记录总数
    private String totalCount;
    //明细列表
    private List<settlementDetailsBody> setmentList;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * May be null; the activity treats a null list, or an empty first page, as no data.
     */
    public List<settlementDetailsBody> getSetmentList() {
        return setmentList;
    }

    /**
     * Text as sent by the server; nothing in the list screen reads it to stop paging.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSetmentList(List<settlementDetailsBody> setmentList) {
        this.setmentList = setmentList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
