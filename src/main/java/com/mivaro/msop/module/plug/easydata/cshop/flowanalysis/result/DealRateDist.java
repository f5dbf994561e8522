/*
 * Serializable row of rate, areaName and dealRate as strings behind plain getters and setters;
 * neither rate value is parsed or range-checked here, and each stays null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

public class DealRateDist implements Serializable {
    private String rate;
    private String areaName;
    private String dealRate;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDealRate() {
        return dealRate;
    }

    public void setDealRate(String dealRate) {
        this.dealRate = dealRate;
    }
}
