/*
 * Wraps a list of IndexDetailModel groups as one entry of the multi-style list, tagged with item
 * type 3. Each group is a parent index code and name with its IndexBean list.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.model.IndexDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * 指标明细 多种样式
 */
public class AstroIndexDetailItem implements AstrolabeMultiItem, Serializable {
    private List<IndexDetailModel> indexDetailList;

    public List<IndexDetailModel> getIndexDetailList() {
        return indexDetailList;
    }

    public void setIndexDetailList(List<IndexDetailModel> indexDetailList) {
        this.indexDetailList = indexDetailList;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
