/*
 * Describes one browse source with its count, a rate and its share of views, as plain fields with
 * accessors; with no toString, lists of it print default object text.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

/**
 *用户浏览来源
 */
public class SourceAnalysis implements Serializable {
    /**
     * browseNum is an int, unlike the string figures in the container classes, and reads 0 when
     * unset.
     */
    private int      browseNum;
    private String   rate;
    private String   browseResource ;//  浏览来源
    private String   broNumRate;     //     浏览量占比
    public String getBroNumRate() {
        return broNumRate;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getBrowseResource() {
        return browseResource;
    }

    public String getRate() {
        return rate;
    }

    public void setBroNumRate(String broNumRate) {
        this.broNumRate = broNumRate;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setBrowseResource(String browseResource) {
        this.browseResource = browseResource;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
