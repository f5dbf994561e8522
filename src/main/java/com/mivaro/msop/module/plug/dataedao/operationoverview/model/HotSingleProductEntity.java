/*
 * Serializable row for one goods item: code, name, amunt, picture URL and amuntTRD, all held as
 * Strings. OperationOverviewInfoResult.gdsList holds these rows.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class HotSingleProductEntity implements Serializable{
    private String gdsCode;
    private String gdsName;
    /**
     * The field name amunt is used as it stands by both accessors. Because it is a String, any
     * number parsing or formatting is left to the reader.
     */
    private String amunt;
    private String picUrl;
    /**
     * A String that is set and returned unchanged, with no parsing or checking.
     */
    private String amuntTRD;

    public String getAmunt() {
        return amunt;
    }

    public String getAmuntTRD() {
        return amuntTRD;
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

    public void setAmunt(String amunt) {
        this.amunt = amunt;
    }

    public void setAmuntTRD(String amuntTRD) {
        this.amuntTRD = amuntTRD;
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

    @Override
    public String toString() {
        return "HotSingleProductEntity{" +
                "gdsCode='" + gdsCode + '\'' +
                ", gdsName='" + gdsName + '\'' +
                ", amunt='" + amunt + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", amuntTRD='" + amuntTRD + '\'' +
                '}';
    }
}
