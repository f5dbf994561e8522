/*
 * Holds the guidance for a complaint's handling step: whether proof images, a supplementary text
 * and tips are required, plus a tip text and a link name and address. The flags are strings rather
 * than booleans, so callers must compare text values. Every field is null until it is set.
 * ResultBody holds one of these as compOpeguideInfo.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import java.io.Serializable;

public class CompOpeguideInfoBean implements Serializable {

    private String isPicMust;    //是否必传凭证
    private String isStrongProof;    //是否必传补充说明
    private String isTipsMust;
    private String opeTipText;
    /**
     * Bean accessors are generated from the field names as written, so the property names stay
     * urLlink and urName.
     */
    private String urLlink;
    private String urName;

    public String getIsPicMust() {
        return isPicMust;
    }

    public String getIsStrongProof() {
        return isStrongProof;
    }

    public String getIsTipsMust() {
        return isTipsMust;
    }

    public String getOpeTipText() {
        return opeTipText;
    }

    public String getUrLlink() {
        return urLlink;
    }

    public String getUrName() {
        return urName;
    }

    public void setIsPicMust(String isPicMust) {
        this.isPicMust = isPicMust;
    }

    public void setIsStrongProof(String isStrongProof) {
        this.isStrongProof = isStrongProof;
    }

    public void setIsTipsMust(String isTipsMust) {
        this.isTipsMust = isTipsMust;
    }

    public void setOpeTipText(String opeTipText) {
        this.opeTipText = opeTipText;
    }

    public void setUrLlink(String urLlink) {
        this.urLlink = urLlink;
    }

    public void setUrName(String urName) {
        this.urName = urName;
    }
}
