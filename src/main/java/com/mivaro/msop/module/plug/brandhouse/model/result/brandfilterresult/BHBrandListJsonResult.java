/*
 * Carries a response's result code and the list of BrandBean rows, each holding a brand name with
 * its KPI value and unit. Both fields stay null until set.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult;

import java.io.Serializable;
import java.util.List;

public class BHBrandListJsonResult implements Serializable {
    private String resultCode;
    private List<BrandBean> brandList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }
}
