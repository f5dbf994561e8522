/*
 * Holds one page of settlement rows with its paging values, all kept as strings as received. The
 * list field has no initial value, so getPaysettleHeadList returns null until it is set, and
 * pageNo, pageSize and totalCount need parsing before any arithmetic.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

import java.util.List;

public class settlementListResult extends AcBaseResultBean {
    private String pageNo;
    private String pageSize;
    /**
     * May be null or shorter than pageSize; no check here ties its size to totalCount.
     */
    private List<settlementListBody> paysettleHeadList;
    private String totalCount;


    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<settlementListBody> getPaysettleHeadList() {
        return paysettleHeadList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPaysettleHeadList(List<settlementListBody> paysettleHeadList) {
        this.paysettleHeadList = paysettleHeadList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
