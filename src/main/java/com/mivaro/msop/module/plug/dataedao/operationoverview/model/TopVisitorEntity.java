/*
 * Serializable row for one goods item: generalGdsCd, generalGdsNm, picture URL and
 * xnGeneralGdsUvNum, all Strings. OperationOverviewInfoResult.gdsVisitorList holds these rows.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class TopVisitorEntity implements Serializable {
    /**
     * Same field name as the generalGdsCd parameter of queryGoodsVisitorDetail.
     */
    private String generalGdsCd;
    private String generalGdsNm;
    private String picUrl;
    /**
     * Held as a String, so any numeric use requires parsing by the reader.
     */
    private String xnGeneralGdsUvNum;

    public String getGeneralGdsCd() {
        return generalGdsCd;
    }

    public String getGeneralGdsNm() {
        return generalGdsNm;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getXnGeneralGdsUvNum() {
        return xnGeneralGdsUvNum;
    }

    public void setGeneralGdsCd(String generalGdsCd) {
        this.generalGdsCd = generalGdsCd;
    }

    public void setGeneralGdsNm(String generalGdsNm) {
        this.generalGdsNm = generalGdsNm;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setXnGeneralGdsUvNum(String xnGeneralGdsUvNum) {
        this.xnGeneralGdsUvNum = xnGeneralGdsUvNum;
    }
}
