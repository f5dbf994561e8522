/*
 * Carries a response's result code and the list of IndustryBean rows, the industry counterpart of
 * the brand rows in BHBrandListJsonResult. Both fields stay null until set.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.industryfilterresult;

import java.io.Serializable;
import java.util.List;

public class BHIndustryListJsonResult implements Serializable {
    private String resultCode;
    private List<IndustryBean> industryList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<IndustryBean> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryBean> industryList) {
        this.industryList = industryList;
    }
}
