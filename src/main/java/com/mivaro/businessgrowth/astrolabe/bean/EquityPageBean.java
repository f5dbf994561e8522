/*
 * Holds five display strings for one equity entry: an icon URL and a name shown to the user, plus
 * the equity's own icon URL, name and description. Accessors only read and assign fields, with no
 * checks. A null or empty value passes straight through.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

/**
 * Declares Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and adding or renaming a field changes it.
 */
public class EquityPageBean implements Serializable {
    private String displayImg;//展示图标URL
    private String displayName;//展示名称
    private String equityImg;//权益图标URL
    private String equityName;//权益名称
    private String equityDesc;//权益描述

    public String getDisplayImg() {
        return displayImg;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEquityDesc() {
        return equityDesc;
    }

    public String getEquityImg() {
        return equityImg;
    }

    public String getEquityName() {
        return equityName;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEquityDesc(String equityDesc) {
        this.equityDesc = equityDesc;
    }

    public void setEquityImg(String equityImg) {
        this.equityImg = equityImg;
    }

    public void setEquityName(String equityName) {
        this.equityName = equityName;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, e.g. displayName='null'.
        return "EquityPageBean{" +
                "displayImg='" + displayImg + '\'' +
                ", displayName='" + displayName + '\'' +
                ", equityImg='" + equityImg + '\'' +
                ", equityName='" + equityName + '\'' +
                ", equityDesc='" + equityDesc + '\'' +
                '}';
    }
}
