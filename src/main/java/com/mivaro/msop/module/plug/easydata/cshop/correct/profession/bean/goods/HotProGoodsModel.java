/*
 * Carries the fields of one goods entry, all as Strings: codes, names, URLs, and index values such
 * as payAmntIndex and uvNumIndex with their Increment counterparts. Each getter returns its field
 * and each setter overwrites it. Nothing is parsed, so any numeric reading of an index is left to
 * the caller, and a null or non-numeric value passes through unchanged.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and earlier serialized entries no longer read back.
 */
public class HotProGoodsModel implements Serializable {
    private String clctNum;
    private String gdsUrl;
    private String generalGdsCd;
    private String generalGdsNm;
    private String imgUrl;
    /**
     * The field name starts with a lowercase letter followed by an uppercase one, which is why its
     * accessors are getpNumIndex and setpNumIndex rather than getPNumIndex.
     */
    private String pNumIndex;
    private String payAmntIndex;
    private String payAmntIndexIncrement;
    private String searchClickNumIndex;
    private String searchNumIndex;
    private String uvNumIndex;
    private String uvNumIndexIncrement;

    public String getClctNum() {
        return this.clctNum;
    }

    public String getGdsUrl() {
        return this.gdsUrl;
    }

    public String getGeneralGdsCd() {
        return this.generalGdsCd;
    }

    public String getGeneralGdsNm() {
        return this.generalGdsNm;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getPayAmntIndex() {
        return this.payAmntIndex;
    }

    public String getPayAmntIndexIncrement() {
        return this.payAmntIndexIncrement;
    }

    public String getSearchClickNumIndex() {
        return this.searchClickNumIndex;
    }

    public String getSearchNumIndex() {
        return this.searchNumIndex;
    }

    public String getUvNumIndex() {
        return this.uvNumIndex;
    }

    public String getUvNumIndexIncrement() {
        return this.uvNumIndexIncrement;
    }

    /**
     * Bean introspection maps getpNumIndex to a property named pNumIndex, matching the field.
     * Renaming it to getPNumIndex would yield the property name PNumIndex instead, because a name
     * whose first two letters are uppercase keeps its case.
     */
    public String getpNumIndex() {
        return this.pNumIndex;
    }

    public void setClctNum(String clctNum) {
        this.clctNum = clctNum;
    }

    public void setGdsUrl(String gdsUrl) {
        this.gdsUrl = gdsUrl;
    }

    public void setGeneralGdsCd(String generalGdsCd) {
        this.generalGdsCd = generalGdsCd;
    }

    public void setGeneralGdsNm(String generalGdsNm) {
        this.generalGdsNm = generalGdsNm;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPayAmntIndex(String payAmntIndex) {
        this.payAmntIndex = payAmntIndex;
    }

    public void setPayAmntIndexIncrement(String payAmntIndexIncrement) {
        this.payAmntIndexIncrement = payAmntIndexIncrement;
    }

    public void setSearchClickNumIndex(String searchClickNumIndex) {
        this.searchClickNumIndex = searchClickNumIndex;
    }

    public void setSearchNumIndex(String searchNumIndex) {
        this.searchNumIndex = searchNumIndex;
    }

    public void setUvNumIndex(String uvNumIndex) {
        this.uvNumIndex = uvNumIndex;
    }

    public void setUvNumIndexIncrement(String uvNumIndexIncrement) {
        this.uvNumIndexIncrement = uvNumIndexIncrement;
    }

    public void setpNumIndex(String pNumIndex) {
        this.pNumIndex = pNumIndex;
    }
}
