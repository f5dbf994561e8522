/*
 * Serializable row of rate, areaName and visitorNum, all strings with plain accessors and no
 * validation, so any count arrives as text and each field is null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

public class VisitorDist implements Serializable {
    private String rate;
    private String areaName;
    private String visitorNum;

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

    public String getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }
}
