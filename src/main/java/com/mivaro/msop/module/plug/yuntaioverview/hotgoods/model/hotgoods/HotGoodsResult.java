/*
 * Serializable record for one hot-goods entry, with plain accessors for each field.
 * HotGoodsAdapter reads gdsPicUrl, orderItemNum, orderItemNumTrd and generalGdsNm to fill a row.
 * The fields gdsId, generalGdsCd, uvIdx and uvIdxTrd are carried and printed by toString, but the
 * adapter does not read them.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods;

import java.io.Serializable;

public class HotGoodsResult implements Serializable {

    private String generalGdsNm;
    /**
     * Held as a string, unlike orderItemNumTrd, which is a double.
     */
    private String uvIdxTrd;
    private String gdsId;

    /**
     * Defaults to 0 when never set, and the adapter shows it through CommonUtil.formatNumber.
     */
    private int orderItemNum;

    private String generalGdsCd;

    /**
     * Read by the adapter as a fraction, which it multiplies by 100 for display; its sign picks
     * the icon and colour, and the default 0.0 shows as the flat case.
     */
    private double orderItemNumTrd;

    private String uvIdx;
    /**
     * Passed to ImageLoadUtils by the adapter, with a default drawable given alongside it.
     */
    private String gdsPicUrl;

    public String getGdsId() {
        return gdsId;
    }

    public String getGdsPicUrl() {
        return gdsPicUrl;
    }

    public String getGeneralGdsCd() {
        return generalGdsCd;
    }

    public String getGeneralGdsNm() {
        return generalGdsNm;
    }

    public int getOrderItemNum() {
        return orderItemNum;
    }

    public double getOrderItemNumTrd() {
        return orderItemNumTrd;
    }

    public String getUvIdx() {
        return uvIdx;
    }

    public String getUvIdxTrd() {
        return uvIdxTrd;
    }

    public void setGdsId(String gdsId) {
        this.gdsId = gdsId;
    }

    public void setGdsPicUrl(String gdsPicUrl) {
        this.gdsPicUrl = gdsPicUrl;
    }

    public void setGeneralGdsCd(String generalGdsCd) {
        this.generalGdsCd = generalGdsCd;
    }

    public void setGeneralGdsNm(String generalGdsNm) {
        this.generalGdsNm = generalGdsNm;
    }

    public void setOrderItemNum(int orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public void setOrderItemNumTrd(double orderItemNumTrd) {
        this.orderItemNumTrd = orderItemNumTrd;
    }

    public void setUvIdx(String uvIdx) {
        this.uvIdx = uvIdx;
    }

    public void setUvIdxTrd(String uvIdxTrd) {
        this.uvIdxTrd = uvIdxTrd;
    }

    /**
     * Prints all eight fields, with the string fields in quotes and the numbers bare.
     */
    @Override
    public String toString() {
        return "HotGoodsResult{" +
                "generalGdsNm='" + generalGdsNm + '\'' +
                ", uvIdxTrd='" + uvIdxTrd + '\'' +
                ", gdsId='" + gdsId + '\'' +
                ", orderItemNum=" + orderItemNum +
                ", generalGdsCd='" + generalGdsCd + '\'' +
                ", orderItemNumTrd=" + orderItemNumTrd +
                ", uvIdx='" + uvIdx + '\'' +
                ", gdsPicUrl='" + gdsPicUrl + '\'' +
                '}';
    }
}
