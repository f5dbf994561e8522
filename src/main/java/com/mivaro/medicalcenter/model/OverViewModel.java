/*
 * Carries an overview response: a status flag, error code and message, then four summary figures.
 * These are an average quality score, an exposure count, and the counts of waiting and washed
 * orders. Every figure is kept as a string, so callers must parse it before doing arithmetic and
 * must handle null or non-numeric text themselves. PhysicalExaminationResult holds one of these in
 * its overview field.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class OverViewModel implements Serializable {


    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String avgQualityScore;
    private String exposureNum;
    private String waitOrderNum;
    private String washedOrderNum;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returned as received, with no rounding or number format applied here.
     */
    public String getAvgQualityScore() {
        return avgQualityScore;
    }

    public void setAvgQualityScore(String avgQualityScore) {
        this.avgQualityScore = avgQualityScore;
    }

    public String getExposureNum() {
        return exposureNum;
    }

    public void setExposureNum(String exposureNum) {
        this.exposureNum = exposureNum;
    }

    public String getWaitOrderNum() {
        return waitOrderNum;
    }

    public void setWaitOrderNum(String waitOrderNum) {
        this.waitOrderNum = waitOrderNum;
    }

    public String getWashedOrderNum() {
        return washedOrderNum;
    }

    public void setWashedOrderNum(String washedOrderNum) {
        this.washedOrderNum = washedOrderNum;
    }

    /**
     * Prints all seven fields in quotes, with null shown as the text null.
     */
    @Override
    public String toString() {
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
