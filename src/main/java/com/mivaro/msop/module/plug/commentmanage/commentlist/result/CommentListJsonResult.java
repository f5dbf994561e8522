/*
 * Carries one page of comments: the page number, the total record count and the CommentList
 * entries for that page. page and totalRecords are primitive ints, so unset values read as 0
 * rather than null, while the list stays null until set.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.result;

import java.io.Serializable;
import java.util.List;

public class CommentListJsonResult implements Serializable {
    private int page;
    private int totalRecords;
    private List<CommentList> list;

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

    public List<CommentList> getList() {
        return list;
    }

    public void setList(List<CommentList> list) {
        this.list = list;
    }
}
