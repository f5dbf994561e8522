/*
 * Holds a goods item prepared for output: the code, name, goods URL and image URL are set at
 * construction. goodsTargetVal is left null until setGoodsTargetVal is called. There is no
 * no-argument constructor, so whoever creates one must supply the four values in the order code,
 * name, goods URL, image URL.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods;

import java.io.Serializable;

public class HotProGoodsResult implements Serializable {
    private String goodsTargetVal;
    private String generalGdsCd;
    private String generalGdsNm;
    private String gdsUrl;
    private String imgUrl;

    /**
     * The parameter order differs from the field declaration order, and swapping two String
     * arguments compiles silently while storing them in the wrong fields.
     */
    public HotProGoodsResult(String generalGdsCd, String generalGdsNm, String gdsUrl, String imgUrl) {
        this.generalGdsCd = generalGdsCd;
        this.generalGdsNm = generalGdsNm;
        this.gdsUrl = gdsUrl;
        this.imgUrl = imgUrl;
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

    public String getGoodsTargetVal() {
        return this.goodsTargetVal;
    }

    public String getImgUrl() {
        return this.imgUrl;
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

    public void setGoodsTargetVal(String goodsTargetVal) {
        this.goodsTargetVal = goodsTargetVal;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
