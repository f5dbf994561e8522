/*
 * Holds one entry of the brand top-five list: brand name, picture URL and two int ranks, kpiRank
 * and kpiRankTrd.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;

public class Top5BrankList implements Serializable {
    private String brandNm;
    /**
     * Both ranks are ints, so an entry that never had them set reads 0 rather than null.
     */
    private int kpiRank;
    private int kpiRankTrd;
    private String picUrl;

    public String getBrandNm() {
        return brandNm;
    }

    public int getKpiRank() {
        return kpiRank;
    }

    public int getKpiRankTrd() {
        return kpiRankTrd;
    }

    public String getPicUrl() {
        return picUrl;
    }


    public void setBrandNm(String brandNm) {
        this.brandNm = brandNm;
    }

    public void setKpiRank(int kpiRank) {
        this.kpiRank = kpiRank;
    }

    public void setKpiRankTrd(int kpiRankTrd) {
        this.kpiRankTrd = kpiRankTrd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
