/*
 * Holds one area row: its name, a rate and a value, all strings. Nothing is parsed or checked
 * here, so callers format and compare the rate and value themselves.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result;

import java.io.Serializable;

public class BuyerSpreadAreaModel implements Serializable {
    private String areaName;
    private String rate;
    private String value;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
