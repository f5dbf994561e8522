/*
 * Holds the overview figures (average quality score, exposure count, waiting and washed order
 * counts) together with status fields. All of them are strings that callers must parse themselves.
 * PhysicalExaminationResult carries one instance in its overview field, so status fields exist
 * both at the wrapper and at this inner level. Each getter returns the field as stored, or null if
 * it was never set.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class OverViewModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as text, so a value such as 4.5 arrives as the string "4.5" and any numeric check
     * happens in the caller.
     */
    private String avgQualityScore;
    private String exposureNum;
    private String waitOrderNum;
    private String washedOrderNum;

    public String getAvgQualityScore() {
        return avgQualityScore;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExposureNum() {
        return exposureNum;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getWaitOrderNum() {
        return waitOrderNum;
    }

    public String getWashedOrderNum() {
        return washedOrderNum;
    }

    public void setAvgQualityScore(String avgQualityScore) {
        this.avgQualityScore = avgQualityScore;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExposureNum(String exposureNum) {
        this.exposureNum = exposureNum;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setWaitOrderNum(String waitOrderNum) {
        this.waitOrderNum = waitOrderNum;
    }

    public void setWashedOrderNum(String washedOrderNum) {
        this.washedOrderNum = washedOrderNum;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a null errorMsg prints as
        // errorMsg='null'.
        return "PhysicalExaminationResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", avgQualityScore='" + avgQualityScore + '\'' +
                ", exposureNum='" + exposureNum + '\'' +
                ", waitOrderNum='" + waitOrderNum + '\'' +
                ", washedOrderNum='" + washedOrderNum + '\'' +
                '}';
    }
}
