/*
 * Pairs a parent index name with its ShopIndexBean list. HdInfoModel, StarModel and
 * AstroAuthIndicatorItem each hold a list of these groups, and the setter keeps the caller's list
 * reference.
 */
package com.mivaro.businessgrowth.astrolabe.model;

import com.mivaro.businessgrowth.astrolabe.bean.ShopIndexBean;

import java.io.Serializable;
import java.util.List;

public class ParentIndexModel implements Serializable {
    private List<ShopIndexBean> indexList;
    private String parentIndexName;

    public List<ShopIndexBean> getIndexList() {
        return this.indexList;
    }

    public String getParentIndexName() {
        return this.parentIndexName;
    }

    public void setIndexList(List<ShopIndexBean> indexList) {
        this.indexList = indexList;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    /**
     * This output nests inside the toString of HdInfoModel and StarModel, so any change here also
     * changes theirs. The name is quoted and the list is not.
     */
    @Override
    public String toString() {
        return "ParentIndexModel{" +
                "parentIndexName='" + parentIndexName + '\'' +
                ", indexList=" + indexList +
                '}';
    }
}
