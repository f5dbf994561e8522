/*
 * A list item of type 0 that holds both the city and the province rankings, so one item carries
 * both area lists. Both use YBuyerAreasTopModel rows, not the separate city and province models of
 * YBuyerAnalyseEntity.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerAreasTopModel;

import java.io.Serializable;
import java.util.List;

/**
 * BuyerAreas
 *
 */
public class YBuyerAreasTop10Entity implements MultiYBuyerListItem, Serializable {
    private List<YBuyerAreasTopModel> cityTop10;
    private List<YBuyerAreasTopModel> provinceTop10;


    public List<YBuyerAreasTopModel> getCityTop10() {
        return cityTop10;
    }

    public List<YBuyerAreasTopModel> getProvinceTop10() {
        return provinceTop10;
    }

    public void setCityTop10(List<YBuyerAreasTopModel> cityTop10) {
        this.cityTop10 = cityTop10;
    }

    public void setProvinceTop10(List<YBuyerAreasTopModel> provinceTop10) {
        this.provinceTop10 = provinceTop10;
    }

    @Override
    public int getListItemType() {
        // Each shown implementer returns its own constant from 0 to 3, and this item is 0.
        return 0;
    }
}
