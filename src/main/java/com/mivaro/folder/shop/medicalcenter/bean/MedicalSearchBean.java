/*
 * Serializable holder that pairs a list of CommodityModel with a list of CommodityListModel. Both
 * lists are null until set, and toString prints both.
 */
package com.mivaro.folder.shop.medicalcenter.bean;

import com.mivaro.folder.shop.medicalcenter.model.CommodityListModel;
import com.mivaro.folder.shop.medicalcenter.model.CommodityModel;

import java.io.Serializable;
import java.util.List;

public class MedicalSearchBean implements Serializable {

    private List<CommodityModel> list;

    private List<CommodityListModel> searchList;

    public List<CommodityModel> getList() {
        return list;
    }

    public List<CommodityListModel> getSearchList() {
        return searchList;
    }

    public void setList(List<CommodityModel> list) {
        this.list = list;
    }

    public void setSearchList(List<CommodityListModel> searchList) {
        this.searchList = searchList;
    }

    @Override
    public String toString() {
        return "MedicalSearchBean{" +
                "list=" + list +
                ", searchList=" + searchList +
                '}';
    }
}
