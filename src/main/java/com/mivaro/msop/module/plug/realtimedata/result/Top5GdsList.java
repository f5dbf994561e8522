/*
 * Holds one entry of the goods top-five list. It has the same shape as Top5BrankList, with gdsNm
 * in place of brandNm.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;

public class Top5GdsList implements Serializable {
    private String gdsNm;
    /**
     * kpiRank and kpiRankTrd are primitive ints, so each reads as 0 when never set, never null.
     */
    private int kpiRank;
    private int kpiRankTrd;
    private String picUrl;

    public String getGdsNm() {
        return gdsNm;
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


    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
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
