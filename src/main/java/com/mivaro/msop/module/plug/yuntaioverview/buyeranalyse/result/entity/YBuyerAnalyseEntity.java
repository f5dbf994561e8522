/*
 * Carries the whole response that YBuyerAnalysePresent.loadBuyerAnalyse passes to the view: the
 * city and province rankings, the deal-goods price ranges, the per-order spending rows and the
 * transaction chart. It is not a list item itself. Each of its parts matches a field of one
 * MultiYBuyerListItem class. The exception is the area item, which holds both rankings, but as
 * YBuyerAreasTopModel rows rather than the city and province models.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCityTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCustomerUnitPriceModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerDealGoodsModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerProvinceTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerTransModel;

import java.io.Serializable;
import java.util.List;

public class YBuyerAnalyseEntity implements Serializable{

    /**
     * Until set, each of the five fields is null, since no default is assigned.
     */
    private List<YBuyerCityTopModel> cityTop10;

    private List<YBuyerProvinceTopModel> provinceTop10;

    /**
     * This has the same element type as YBuyerDealGoodsEntity.dppAnz, so the list can be handed
     * over as it is.
     */
    private List<YBuyerDealGoodsModel> dppAnz;

    private List<YBuyerCustomerUnitPriceModel> perTSalesAnlz;

    /**
     * This is a single object rather than a list, unlike the other four fields. It fills
     * YBuyerTransEntity.
     */
    private YBuyerTransModel transEntity;

    public List<YBuyerCityTopModel> getCityTop10() {
        return cityTop10;
    }

    public List<YBuyerDealGoodsModel> getDppAnz() {
        return dppAnz;
    }

    public List<YBuyerCustomerUnitPriceModel> getPerTSalesAnlz() {
        return perTSalesAnlz;
    }

    public List<YBuyerProvinceTopModel> getProvinceTop10() {
        return provinceTop10;
    }

    public YBuyerTransModel getTransEntity() {
        return transEntity;
    }

    public void setCityTop10(List<YBuyerCityTopModel> cityTop10) {
        this.cityTop10 = cityTop10;
    }

    public void setDppAnz(List<YBuyerDealGoodsModel> dppAnz) {
        this.dppAnz = dppAnz;
    }

    public void setPerTSalesAnlz(List<YBuyerCustomerUnitPriceModel> perTSalesAnlz) {
        this.perTSalesAnlz = perTSalesAnlz;
    }

    public void setProvinceTop10(List<YBuyerProvinceTopModel> provinceTop10) {
        this.provinceTop10 = provinceTop10;
    }

    public void setTransEntity(YBuyerTransModel transEntity) {
        this.transEntity = transEntity;
    }
}
