/*
 * Carries a response's result code and its list of CoreKpi entries. The class only stores values,
 * and both fields are null until their setters are called.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.corekpi;

import java.io.Serializable;
import java.util.List;

public class BHCoreKpiJsonResult implements Serializable {
    private String resultCode;
    private List<CoreKpi> kpiList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<CoreKpi> getKpiList() {
        return kpiList;
    }

    public void setKpiList(List<CoreKpi> kpiList) {
        this.kpiList = kpiList;
    }
}
