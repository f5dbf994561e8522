/*
 * Carries one page of complaint entries: an int page number, an int total record count and the
 * ComPlaintListBody items on that page. The ints default to 0 and the list to null until set.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintlist;

import java.io.Serializable;
import java.util.List;

public class ComPlaintListModel implements Serializable {
    private int page;
    private int totalRecords;
    private List<ComPlaintListBody> list;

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

    public List<ComPlaintListBody> getList() {
        return list;
    }

    public void setList(List<ComPlaintListBody> list) {
        this.list = list;
    }
}
