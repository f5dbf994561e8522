/*
 * Wraps a list of category beans for serialization; the list is stored and returned by reference,
 * so edits to it show here, and it stays null until set.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.search;

import java.io.Serializable;
import java.util.List;

public class SearchCategoryEntity implements Serializable {
    private List<SearchCategoryBean> categoryList;

    public List<SearchCategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<SearchCategoryBean> categoryList) {
        this.categoryList = categoryList;
    }
}
