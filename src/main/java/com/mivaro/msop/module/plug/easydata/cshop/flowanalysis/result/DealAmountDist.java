/*
 * Serializable row of rate, areaName and dealAmount, all kept as strings with plain accessors;
 * nothing here parses or checks the amount, so each field is null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

public class DealAmountDist implements Serializable {
    private String rate;
    private String areaName;
    private String dealAmount;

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

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }
}
