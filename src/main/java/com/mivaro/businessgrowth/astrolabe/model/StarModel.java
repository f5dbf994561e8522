/*
 * Holds a result record around isGrowStar: returnFlag with errorCode and errorMsg, validityDate,
 * tipFlag and tipDesc, the ParentIndexModel groups, and the tips and promotion text and image.
 * Apart from isGrowStar standing where HdInfoModel has isSnhd, the fields and their types are the
 * same, so code that reads one can read the other field by field. Setters store values unchanged
 * and nothing is validated, defaulted or copied.
 */
package com.mivaro.businessgrowth.astrolabe.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Any field change
 * makes older serialized copies unreadable by this class.
 */
public class StarModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Held as a String, not a boolean, so the caller must compare it against whatever flag values
     * the producer uses. Null means it was never set.
     */
    private String isGrowStar;
    private String validityDate;
    private String tipFlag;
    private String tipDesc;
    /**
     * Stored by reference, so changes the caller makes to the list after the setter runs are seen
     * through the getter and in toString.
     */
    private List<ParentIndexModel> parentIndexList;
    private String tips;
    private String propImgUrl;
    private String propDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsGrowStar() {
        return isGrowStar;
    }

    public List<ParentIndexModel> getParentIndexList() {
        return parentIndexList;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public String getPropImgUrl() {
        return propImgUrl;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTipDesc() {
        return tipDesc;
    }

    public String getTipFlag() {
        return tipFlag;
    }

    public String getTips() {
        return tips;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsGrowStar(String isGrowStar) {
        this.isGrowStar = isGrowStar;
    }

    public void setParentIndexList(List<ParentIndexModel> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    public void setPropImgUrl(String propImgUrl) {
        this.propImgUrl = propImgUrl;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTipDesc(String tipDesc) {
        this.tipDesc = tipDesc;
    }

    public void setTipFlag(String tipFlag) {
        this.tipFlag = tipFlag;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    /**
     * Quotes each String even when it is null, so isGrowStar null prints as isGrowStar='null'. The
     * output starts with StarModel{ rather than HdInfoModel{, which tells the two apart in logs.
     * The list prints unquoted through ParentIndexModel.toString.
     */
    @Override
    public String toString() {
        return "StarModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", isGrowStar='" + isGrowStar + '\'' +
                ", validityDate='" + validityDate + '\'' +
                ", tipFlag='" + tipFlag + '\'' +
                ", tipDesc='" + tipDesc + '\'' +
                ", parentIndexList=" + parentIndexList +
                ", tips='" + tips + '\'' +
                ", propImgUrl='" + propImgUrl + '\'' +
                ", propDesc='" + propDesc + '\'' +
                '}';
    }
}
