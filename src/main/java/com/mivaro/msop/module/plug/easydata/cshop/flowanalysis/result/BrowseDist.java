/*
 * Serializable row of three strings, rate, areaName and browseNum, with plain accessors and no
 * validation, so each is null until set and any number stays unparsed.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

public class BrowseDist implements Serializable {
    private String rate;
    private String areaName;
    private String browseNum;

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

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }
}
