/*
 * Groups one parent index, given by code and name, with its list of IndexBean children.
 * AstroIndexDetailItem holds a list of these groups. Unlike ParentIndexModel, this class carries a
 * code and holds IndexBean rather than ShopIndexBean, so the two group types cannot be swapped.
 */
package com.mivaro.businessgrowth.astrolabe.model;

import com.mivaro.businessgrowth.astrolabe.bean.IndexBean;

import java.io.Serializable;
import java.util.List;

public class IndexDetailModel implements Serializable {

    private List<IndexBean> indexList;
    private String parentIndexCode;
    private String parentIndexName;

    public List<IndexBean> getIndexList() {
        return this.indexList;
    }

    public String getParentIndexCode() {
        return this.parentIndexCode;
    }

    public String getParentIndexName() {
        return this.parentIndexName;
    }

    public void setIndexList(List<IndexBean> indexList) {
        this.indexList = indexList;
    }

    public void setParentIndexCode(String parentIndexCode) {
        this.parentIndexCode = parentIndexCode;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    /**
     * Prints the code and name before the list, not in field order. A null code or name shows as
     * 'null' inside quotes, and the list prints through IndexBean's own toString.
     */
    @Override
    public String toString() {
        return "IndexDetailModel{" +
                "parentIndexCode='" + parentIndexCode + '\'' +
                ", parentIndexName='" + parentIndexName + '\'' +
                ", indexList=" + indexList +
                '}';
    }
}
