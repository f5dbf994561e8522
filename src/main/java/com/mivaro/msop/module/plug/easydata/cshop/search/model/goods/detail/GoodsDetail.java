/*
 * Holds one detail row of keyword, page views and unique visitors, all as strings; the fields
 * match KeywordsEntity's, but this class adds a constructor that sets all three at once.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail;

import java.io.Serializable;

/*
 * 商品详情
 */

public class GoodsDetail implements Serializable {
    private String keyword;
    private String pvNum;
    private String uvNum;

    public GoodsDetail() {
    }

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

    /**
     * Arguments go in field order keyword, pvNum, uvNum; all three are Strings, so swapping the
     * two counts still compiles.
     */
    public GoodsDetail(String keyword, String pvNum, String uvNum) {
        this.keyword = keyword;
        this.pvNum = pvNum;
        this.uvNum = uvNum;
    }
}
