/*
 * Pairs one brand, given by code and name, with the list of IndustryList entries tied to it. It is
 * the element type of BrandBrandAndIndustryJsonResult's brandAndIndustryList and only stores
 * values; the list stays null if never set.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry;

import java.io.Serializable;
import java.util.List;

public class BrandAndIndustryList implements Serializable {
    private List<IndustryList> industryList;
    private String brandCode;
    private String brandName;

    public List<IndustryList> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryList> industryList) {
        this.industryList = industryList;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
