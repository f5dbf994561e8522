/*
 * Holds the data for one brand-ranking card in the RecyclerView: the brand list plus the currently
 * selected industry and core-KPI filter names, all set through the constructor. getModelType
 * returns 1, the type BHItemModel assigns to brand-list cards.
 */
package com.mivaro.msop.module.plug.brandhouse.model.make;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult.BrandBean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌榜界面整合数据后的数据模型，返回给RecyclerView设置
 */
public class BHItemBrandListModel extends BHItemModel implements Serializable {
    /**
     * 品牌列表
     */
    private List<BrandBean> brandList;
    /**
     * 品牌列表——品牌所属行业的选中项
     */
    private String filterIndustryName;
    /**
     * 品牌列表——核心KPI的选中项
     */
    private String filterKpiName;

    /**
     * Not set by the constructor, so it is null until setErrorMsg is called.
     */
    private String errorMsg;

    public BHItemBrandListModel(List<BrandBean> brandList, String filterIndustryName, String filterKpiName) {
        this.brandList = brandList;
        this.filterIndustryName = filterIndustryName;
        this.filterKpiName = filterKpiName;
    }

    @Override
    public int getModelType() {
        // 1 marks a brand-list card, distinct from 0 for the core KPI card and 2 for the industry
        // list.
        return 1;
    }


    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFilterIndustryName() {
        return filterIndustryName;
    }

    public String getFilterKpiName() {
        return filterKpiName;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFilterIndustryName(String filterIndustryName) {
        this.filterIndustryName = filterIndustryName;
    }

    public void setFilterKpiName(String filterKpiName) {
        this.filterKpiName = filterKpiName;
    }



}
