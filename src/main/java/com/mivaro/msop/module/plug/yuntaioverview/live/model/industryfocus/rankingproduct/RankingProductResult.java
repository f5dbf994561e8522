/*
 * Serializable wrapper for one list of RankingProductEntity; the list is null until set, and the
 * getter returns that same list.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct;

import java.io.Serializable;
import java.util.List;

public class RankingProductResult implements Serializable {
    private List<RankingProductEntity> dataList;

    public List<RankingProductEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<RankingProductEntity> dataList) {
        this.dataList = dataList;
    }
}
