/*
 * Outer envelope of a complaint-track result: one SoComplainTrackListBody in complain, plus
 * returnFlag, errorCode and errorMsg at this level. The inner body carries its own copies of those
 * three fields, so a reader has to decide which level to check.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintrack;

import java.io.Serializable;

public class SoComplainTrackModel implements Serializable {
    private SoComplainTrackListBody complain;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public SoComplainTrackListBody getComplain() {
        return complain;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setComplain(SoComplainTrackListBody complain) {
        this.complain = complain;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
