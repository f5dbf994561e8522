/*
 * One page of the online product list: paging counters, three descriptive String attributes and
 * the product rows in list. ProductListPresent's list request hands it to the view inside
 * OLProductListJsonResult.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OLProductListResult implements Serializable {

    private int page;
    private int pageSize;
    /**
     * Total row count across all pages; nothing here computes a page count. Combined with pageSize
     * it can give one: 45 records at pageSize 20 means 45/20 rounded up, which is 3 pages.
     */
    private int totalRecords;
    private String supplierType;
    private String culture;
    private String parallelWareType;
    /**
     * Starts as an empty list, so getList() is non-null on a new object. getList returns the
     * stored list itself, not a copy, and setList stores whatever reference it is given.
     */
    private List<OLProductList> list = new ArrayList<OLProductList>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getParallelWareType() {
        return parallelWareType;
    }

    public void setParallelWareType(String parallelWareType) {
        this.parallelWareType = parallelWareType;
    }

    public List<OLProductList> getList() {
        return list;
    }

    public void setList(List<OLProductList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "OLProductListResult{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", totalRecords=" + totalRecords +
                ", supplierType='" + supplierType + '\'' +
                ", culture='" + culture + '\'' +
                ", parallelWareType='" + parallelWareType + '\'' +
                ", list=" + list +
                '}';
    }
}
