/*
 * Holds a parent service index as a code, a name, a score and category text, all strings read and
 * written through plain accessors. No value is validated. The score stays text until a caller
 * converts it.
 */
package com.mivaro.businessgrowth.astrolabe.bean;

import java.io.Serializable;

public class SerParentIndexBean implements Serializable {
    private String serParentIndexCode;
    private String serParentIndeName;
    private String serParentScore;
    private String serParentIndexCateCon;


    /**
     * The name accessors are getSerParentIndeName and setSerParentIndeName, matching the field, so
     * bean-property tools see this property as serParentIndeName. Renaming either the field or the
     * accessors changes that property name.
     */
    public String getSerParentIndeName() {
        return serParentIndeName;
    }

    public String getSerParentIndexCateCon() {
        return serParentIndexCateCon;
    }

    public String getSerParentIndexCode() {
        return serParentIndexCode;
    }

    public String getSerParentScore() {
        return serParentScore;
    }

    public void setSerParentIndeName(String serParentIndeName) {
        this.serParentIndeName = serParentIndeName;
    }

    public void setSerParentIndexCateCon(String serParentIndexCateCon) {
        this.serParentIndexCateCon = serParentIndexCateCon;
    }

    public void setSerParentIndexCode(String serParentIndexCode) {
        this.serParentIndexCode = serParentIndexCode;
    }

    public void setSerParentScore(String serParentScore) {
        this.serParentScore = serParentScore;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, code first, each value quoted.
        return "SerParentIndexBean{" +
                "serParentIndexCode='" + serParentIndexCode + '\'' +
                ", serParentIndeName='" + serParentIndeName + '\'' +
                ", serParentScore='" + serParentScore + '\'' +
                ", serParentIndexCateCon='" + serParentIndexCateCon + '\'' +
                '}';
    }
}
