/*
 * One group of shop-data display entries: a dataType string and its list of sub-entries, with
 * plain accessors.
 */
package com.mivaro.msop.module.plug.homepage.model.shopdatadisplay;

import java.io.Serializable;
import java.util.ArrayList;

public class AppShopDataDisplayBody implements Serializable {

    public String getDataType() {
        return dataType;
    }

    public ArrayList<AppShopDataDisplaySubBody> getDatas() {
        return datas;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDatas(ArrayList<AppShopDataDisplaySubBody> datas) {
        this.datas = datas;
    }

    private String dataType;
    /**
     * Not initialised, so getDatas returns null until setDatas is called.
     */
    private ArrayList<AppShopDataDisplaySubBody> datas;


}
