/*
 * Serializable record of one goods entry: code, name, picture URL, buyer count, total quantity and
 * amunt.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;

public class GdsList implements Serializable {
    /**
     * amunt is the only numeric field and reads 0.0 if never set. buyerNum and totQty are Strings
     * and read null if never set, so callers must handle null for those.
     */
    private double amunt;
    private String buyerNum;
    private String gdsCode;
    private String gdsName;
    private String picUrl;
    private String totQty;

    public double getAmunt() {
        return amunt;
    }

    public String getBuyerNum() {
        return buyerNum;
    }

    public String getGdsCode() {
        return gdsCode;
    }

    public String getGdsName() {
        return gdsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTotQty() {
        return totQty;
    }

    public void setAmunt(double amunt) {
        this.amunt = amunt;
    }

    public void setBuyerNum(String buyerNum) {
        this.buyerNum = buyerNum;
    }

    public void setGdsCode(String gdsCode) {
        this.gdsCode = gdsCode;
    }

    public void setGdsName(String gdsName) {
        this.gdsName = gdsName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTotQty(String totQty) {
        this.totQty = totQty;
    }
}
