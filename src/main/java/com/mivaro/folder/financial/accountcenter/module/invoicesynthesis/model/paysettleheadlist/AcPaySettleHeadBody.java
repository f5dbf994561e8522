/*
 * One page of the settlement list. It holds the page number, page size, total count and the rows
 * for that page, all counts as Strings. AcPaySettleHeadModel nests it, and each row is an
 * AcPaySettleHeadListBody.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

import java.util.ArrayList;

/**
 * 货款/服务费 - 主体
 *
 */

public class AcPaySettleHeadBody extends AcBaseBody {
    //当前页数
    private String pageNo;
    //每页显示条目
    private String pageSize;
    //列表
    private ArrayList<AcPaySettleHeadListBody> paysettleHeadList;
    //总记录数
    private String totalCount;

    /**
     * The paging values are text, so any page arithmetic needs parsing first.
     */
    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Null until set. The setter keeps the list passed in, not a copy.
     */
    public ArrayList<AcPaySettleHeadListBody> getPaysettleHeadList() {
        return paysettleHeadList;
    }

    /**
     * Not checked against the size of paysettleHeadList. It may exceed the rows on this page.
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

    public void setPaysettleHeadList(ArrayList<AcPaySettleHeadListBody> paysettleHeadList) {
        this.paysettleHeadList = paysettleHeadList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
