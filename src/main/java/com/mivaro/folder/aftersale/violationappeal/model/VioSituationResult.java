/*
 * Wraps the violation summary with its own returnFlag, errorCode and errorMsg, so a status can sit
 * both at this level and inside the nested VioSituationModel. The two sets are separate fields,
 * and nothing copies one into the other.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 违规处罚概况
 */

public class VioSituationResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The field name starts with get, so its accessors become getGetGeneralSituationOfViolation
     * and setGetGeneralSituationOfViolation; anything matching by property name must use that
     * exact spelling.
     */
    private VioSituationModel getGeneralSituationOfViolation;


    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public VioSituationModel getGetGeneralSituationOfViolation() {
        return getGeneralSituationOfViolation;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGetGeneralSituationOfViolation(VioSituationModel getGeneralSituationOfViolation) {
        this.getGeneralSituationOfViolation = getGeneralSituationOfViolation;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Embeds the nested model's own toString, or null when unset.
        return "VioSituationResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", getGeneralSituationOfViolation=" + getGeneralSituationOfViolation +
                '}';
    }
}
