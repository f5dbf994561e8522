/*
 * Carries one response holding a result code and four independent lists: KPI options, brands each
 * with their industries, standalone industries and standalone brands. The class does no checks and
 * builds no links between the lists, and each list is null until its setter runs.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry;

import java.io.Serializable;
import java.util.List;

public class BrandBrandAndIndustryJsonResult implements Serializable {
    private String resultCode;
    private List<KpiList> kpiList;
    /**
     * Each entry nests its own IndustryList list, so industries here are grouped per brand, unlike
     * the flat industryList below.
     */
    private List<BrandAndIndustryList> brandAndIndustryList;
    private List<IndustryList> industryList;
    private List<BrandList> brandList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<KpiList> getKpiList() {
        return kpiList;
    }

    public void setKpiList(List<KpiList> kpiList) {
        this.kpiList = kpiList;
    }

    public List<BrandAndIndustryList> getBrandAndIndustryList() {
        return brandAndIndustryList;
    }

    public void setBrandAndIndustryList(List<BrandAndIndustryList> brandAndIndustryList) {
        this.brandAndIndustryList = brandAndIndustryList;
    }

    public List<IndustryList> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryList> industryList) {
        this.industryList = industryList;
    }

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandList> brandList) {
        this.brandList = brandList;
    }
}
