package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop;

import java.io.Serializable;

public class RankingShopResult implements Serializable {
    private String dataList;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
