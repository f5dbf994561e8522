package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import java.io.Serializable;

public class SourceDistributeModel implements Serializable {
    private String dataList;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
