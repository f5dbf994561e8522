/*
 * Holds one ranked item as seven strings, collected in the lists of SearchAnalysisResult and
 * SearchAnalysisTopEntity. Each field has a plain getter and setter with no parsing or validation,
 * including the two URL strings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub;

import java.io.Serializable;

public class AnalysisTopEntity implements Serializable {

    private String gdsId;
    private String gdsNm;
    private String gdsPicUrl;
    private String gdsUrl;
    private String ratSPay;
    private String searchIdx;
    /**
     * serialNumber is a string, so ordering by it compares text: "10" sorts before "9", and the
     * values must be parsed first to get numeric order.
     */
    private String serialNumber;

    public String getGdsId() {
        return gdsId;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public String getGdsPicUrl() {
        return gdsPicUrl;
    }

    public String getGdsUrl() {
        return gdsUrl;
    }

    public String getRatSPay() {
        return ratSPay;
    }

    public String getSearchIdx() {
        return searchIdx;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setGdsId(String gdsId) {
        this.gdsId = gdsId;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public void setGdsPicUrl(String gdsPicUrl) {
        this.gdsPicUrl = gdsPicUrl;
    }

    public void setGdsUrl(String gdsUrl) {
        this.gdsUrl = gdsUrl;
    }

    public void setRatSPay(String ratSPay) {
        this.ratSPay = ratSPay;
    }

    public void setSearchIdx(String searchIdx) {
        this.searchIdx = searchIdx;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
