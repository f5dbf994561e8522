/*
 * Holds one page of product results: the page and total-record count, both kept as strings, and
 * the list of product items on that page. It has no logic, and every field is null until set, so
 * callers must check before reading.
 */
package com.mivaro.msop.module.msgorder.model;

import com.mivaro.msop.module.msgorder.bean.ProductItemBean;
import java.io.Serializable;
import java.util.List;

public class QueryProductModel implements Serializable {
    private String page;
    private String totalRecords;
    private List<ProductItemBean> list;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<ProductItemBean> getList() {
        return list;
    }

    public void setList(List<ProductItemBean> list) {
        this.list = list;
    }
}
