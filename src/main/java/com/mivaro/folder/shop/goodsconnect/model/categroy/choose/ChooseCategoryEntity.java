/*
 * Root of the category picker data: a list of top-level categories, each nesting deeper levels,
 * plus a vendor code.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述:所有分类的Body数据
 */
public class ChooseCategoryEntity implements Serializable {
    /**
     * 正常返回数据(全部分类:一级分类、二级分类)
     */
    private List<ChooseCategoryOneBean> categoryList;
    /**
     * 供应商编码
     */
    private String vendorCode;

    /**
     * Returns the stored list itself, so edits by the caller change this entity; null if never
     * set.
     */
    public List<ChooseCategoryOneBean> getCategoryList() {
        return categoryList;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setCategoryList(List<ChooseCategoryOneBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }
}
