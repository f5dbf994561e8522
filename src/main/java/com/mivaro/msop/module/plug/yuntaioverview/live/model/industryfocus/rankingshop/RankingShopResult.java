/*
 * Serializable wrapper for one list of RankingShopEntity; the list is null until set, and the
 * getter returns that same list.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop;

import java.io.Serializable;
import java.util.List;

public class RankingShopResult implements Serializable {
    private List<RankingShopEntity> dataList;

    public List<RankingShopEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<RankingShopEntity> dataList) {
        this.dataList = dataList;
    }
}
