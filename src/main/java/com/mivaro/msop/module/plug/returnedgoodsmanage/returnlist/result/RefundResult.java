package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

import java.io.Serializable;
import java.util.List;

public class RefundResult implements Serializable {
    private int page;
    private int totalRecords;
    private List<RefundList> list;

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

    public List<RefundList> getList() {
        return list;
    }

    public void setList(List<RefundList> list) {
        this.list = list;
    }
}
