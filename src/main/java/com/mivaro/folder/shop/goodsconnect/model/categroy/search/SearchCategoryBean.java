/*
 * Holds one category as four strings in a serializable object whose only constructor takes all
 * four at once; getters and setters read or replace each value with no checks, so null or empty
 * values pass through as given.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.search;

import java.io.Serializable;

public class SearchCategoryBean implements Serializable {
    private String categoryCode;
    private String categoryName;
    private String categorySort;
    private String categoryPathDesc;

    /**
     * Arguments are stored in order, and all four are String, so swapping code, name, sort and
     * path description at a call site still compiles and only shows up as wrong data.
     */
    public SearchCategoryBean(String categoryCode, String categoryName, String categorySort, String categoryPathDesc) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
        this.categorySort = categorySort;
        this.categoryPathDesc = categoryPathDesc;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPathDesc() {
        return categoryPathDesc;
    }

    public String getCategorySort() {
        return categorySort;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryPathDesc(String categoryPathDesc) {
        this.categoryPathDesc = categoryPathDesc;
    }

    public void setCategorySort(String categorySort) {
        this.categorySort = categorySort;
    }
}
