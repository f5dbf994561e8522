/*
 * Holds a category response as a result string plus a list of ItemMenu entries, with plain getters
 * and setters and a toString that prints both; being Serializable, it can travel inside Intents or
 * Bundles.
 */
package com.mivaro.o2o.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Content:商品分类body
 */

public class CategoryBody implements Serializable {

    private String result;

    private List<ItemMenu> categoryList;

    public List<ItemMenu> getCategoryList() {
        return categoryList;
    }

    public String getResult() {
        return result;
    }

    public void setCategoryList(List<ItemMenu> categoryList) {
        this.categoryList = categoryList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CategoryBody{"
                + "result='" + result + '\''
                + ", categoryList=" + categoryList
                + '}';
    }
}
