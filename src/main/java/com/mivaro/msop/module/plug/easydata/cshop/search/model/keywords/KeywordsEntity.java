/*
 * Holds one keyword row with page-view and unique-visitor counts as strings; the fields match
 * GoodsDetail's, but only the default constructor exists, so rows are filled through setters.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords;

import java.io.Serializable;

/**
 *
 * 关键词列表的前几个数据
 *
 */
public class KeywordsEntity implements Serializable {
    private String keyword;
    private String pvNum;
    private String uvNum;

    public String getKeyword() {
        return keyword;
    }

    public String getPvNum() {
        return pvNum;
    }

    public String getUvNum() {
        return uvNum;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public void setUvNum(String uvNum) {
        this.uvNum = uvNum;
    }


}
