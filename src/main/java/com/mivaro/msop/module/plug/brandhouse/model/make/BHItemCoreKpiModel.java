/*
 * Holds the data for the core KPI card: the KPI entries and the brand and industry source for the
 * brand filter, both passed to the constructor. getModelType returns 0, which marks this card type
 * among the BHItemModel subclasses.
 */
package com.mivaro.msop.module.plug.brandhouse.model.make;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandAndIndustryList;
import com.mivaro.msop.module.plug.brandhouse.model.result.corekpi.CoreKpi;

import java.io.Serializable;
import java.util.List;

/**
 * recycler items数据封装格式
 */

public class BHItemCoreKpiModel extends BHItemModel implements Serializable {
    /**
     * 核心KPI BAT底部蓝色框数据
     */
    private List<CoreKpi> kpiList;
    /**
     * 品牌筛选框数据
     */
    private List<BrandAndIndustryList> brandSource;

    /**
     * Left null by the constructor; only setErrorMsg assigns it.
     */
    private String errorMsg;

    public BHItemCoreKpiModel(List<CoreKpi> kpiList, List<BrandAndIndustryList> brandSource) {
        this.kpiList = kpiList;
        this.brandSource = brandSource;
    }

    @Override
    public int getModelType() {
        // 0 is the core KPI card type; the brand list and industry list models return 1 and 2.
        return 0;
    }


    public List<BrandAndIndustryList> getBrandSource() {
        return brandSource;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<CoreKpi> getKpiList() {
        return kpiList;
    }

    public void setBrandSource(List<BrandAndIndustryList> brandSource) {
        this.brandSource = brandSource;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKpiList(List<CoreKpi> kpiList) {
        this.kpiList = kpiList;
    }

}
