/*
 * Holds the data for one industry-ranking card in the RecyclerView: the industry list plus the
 * selected brand and core-KPI filter names, all given to the constructor. It has the same shape as
 * the brand list model but reports card type 2.
 */
package com.mivaro.msop.module.plug.brandhouse.model.make;

import com.mivaro.msop.module.plug.brandhouse.model.result.industryfilterresult.IndustryBean;

import java.io.Serializable;
import java.util.List;

/**
 * 行业榜界面整合数据后的数据模型，返回给RecyclerView设置
 */
public class BHItemIndustryListModel extends BHItemModel implements Serializable {
    /**
     * 行业列表
     */
    private List<IndustryBean> industryList;
    /**
     * 行业列表——品牌名称的选中项
     */
    private String filterBrandName;
    /**
     * 行业列表——核心KPI的选中项
     */
    private String filterKpiName;

    /**
     * Not set by the constructor, so it stays null until setErrorMsg is called.
     */
    private String errorMsg;

    public BHItemIndustryListModel(List<IndustryBean> industryList, String filterBrandName, String filterKpiName) {
        this.industryList = industryList;
        this.filterBrandName = filterBrandName;
        this.filterKpiName = filterKpiName;
    }

    @Override
    public int getModelType() {
        // 2 marks an industry-list card, distinct from 0 for the core KPI card and 1 for the brand
        // list.
        return 2;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFilterBrandName() {
        return filterBrandName;
    }

    public String getFilterKpiName() {
        return filterKpiName;
    }

    public List<IndustryBean> getIndustryList() {
        return industryList;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFilterBrandName(String filterBrandName) {
        this.filterBrandName = filterBrandName;
    }

    public void setFilterKpiName(String filterKpiName) {
        this.filterKpiName = filterKpiName;
    }

    public void setIndustryList(List<IndustryBean> industryList) {
        this.industryList = industryList;
    }



}
