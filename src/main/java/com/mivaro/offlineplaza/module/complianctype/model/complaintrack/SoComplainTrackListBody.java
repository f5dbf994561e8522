/*
 * Groups one complaint's code with its list of tracking entries, each a SoComplainTrackDataBody,
 * plus its own returnFlag, errorCode and errorMsg. SoComplainTrackModel holds it in its complain
 * field, so these status fields exist at both levels.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintrack;

import java.io.Serializable;
import java.util.List;

public class SoComplainTrackListBody implements Serializable {
    private String complainCode; // 投诉订单号
    private String errorCode;
    private String errorMsg;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference. A
     * change made through either one shows up in this object; the field is null until set.
     */
    private List<SoComplainTrackDataBody> recordInfos;
    private String returnFlag;

    public String getComplainCode() {
        return complainCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<SoComplainTrackDataBody> getRecordInfos() {
        return recordInfos;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRecordInfos(List<SoComplainTrackDataBody> recordInfos) {
        this.recordInfos = recordInfos;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
