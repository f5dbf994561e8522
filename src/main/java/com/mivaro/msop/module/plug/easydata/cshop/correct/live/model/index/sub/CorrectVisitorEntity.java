/*
 * Holds one ranked goods row with rank, an image URL, gdsNm and uv, all strings. It matches
 * CorrectPayEntity field for field, except that uv takes the place of payAmnt.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub;

import java.io.Serializable;

public class CorrectVisitorEntity implements Serializable {
    private String rank;
    private String imgUrl;
    private String gdsNm;
    private String uv;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }
}
