/*
 * Stores one search-word row in eleven String fields, among them keyword, serialNumber, several
 * index values with their Trd counterparts, and two rates. Getters and setters read and write the
 * fields directly with no parsing or checks. A rate or index therefore arrives exactly as the
 * source text gave it, possibly null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the computed
 * one and older serialized rows fail to read.
 */
public class SearchWordsModel implements Serializable {
    private String clickRate;
    private String finishedOrderIndex;
    private String finishedRate;
    private String gdsNm;
    private String keyword;
    private String searchClickIndex;
    private String searchIndex;
    private String searchIndexTrd;
    /**
     * serialNumber is a String, so sorting on it compares text: "10" sorts before "9" unless the
     * caller converts it to a number first.
     */
    private String serialNumber;
    private String tradingIndex;
    private String tradingIndexTrd;

    public String getClickRate() {
        return this.clickRate;
    }

    public String getFinishedOrderIndex() {
        return this.finishedOrderIndex;
    }

    public String getFinishedRate() {
        return this.finishedRate;
    }

    public String getGdsNm() {
        return this.gdsNm;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getSearchClickIndex() {
        return this.searchClickIndex;
    }

    public String getSearchIndex() {
        return this.searchIndex;
    }

    public String getSearchIndexTrd() {
        return this.searchIndexTrd;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getTradingIndex() {
        return this.tradingIndex;
    }

    public String getTradingIndexTrd() {
        return this.tradingIndexTrd;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public void setFinishedOrderIndex(String finishedOrderIndex) {
        this.finishedOrderIndex = finishedOrderIndex;
    }

    public void setFinishedRate(String finishedRate) {
        this.finishedRate = finishedRate;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchClickIndex(String searchClickIndex) {
        this.searchClickIndex = searchClickIndex;
    }

    public void setSearchIndex(String searchIndex) {
        this.searchIndex = searchIndex;
    }

    public void setSearchIndexTrd(String searchIndexTrd) {
        this.searchIndexTrd = searchIndexTrd;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTradingIndex(String tradingIndex) {
        this.tradingIndex = tradingIndex;
    }

    public void setTradingIndexTrd(String tradingIndexTrd) {
        this.tradingIndexTrd = tradingIndexTrd;
    }
}
