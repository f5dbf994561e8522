package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the return and exchange list: the page number, the total count and its rows.
 */
public class SWLRefundResult implements Serializable {
    private int page;
    private int totalRecords;
    private List<SWLRefundList> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<SWLRefundList> getList() {
        return list;
    }

    public void setList(List<SWLRefundList> list) {
        this.list = list;
    }
}
