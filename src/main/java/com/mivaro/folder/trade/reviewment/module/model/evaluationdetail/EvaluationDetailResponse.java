/*
 * Serializable reply for one review detail: a status triple of returnFlag, errorMsg and errorCode
 * plus the EvaluationDetailEntity in reviewDetail. The entity carries its own status triple.
 * Nothing here copies values between the two sets, so a caller reads whichever one it needs.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationdetail;

import java.io.Serializable;

public class EvaluationDetailResponse implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public EvaluationDetailEntity getReviewDetail() {
        return reviewDetail;
    }

    public void setReviewDetail(EvaluationDetailEntity reviewDetail) {
        this.reviewDetail = reviewDetail;
    }

    private EvaluationDetailEntity reviewDetail;
    @Override
    public String toString() {
        // Embeds reviewDetail through EvaluationDetailEntity.toString, so the nested dump appears
        // inline, or the text null when no entity is set.
        return "EvaluationDetailResponse{" +
                "returnFlag='" + returnFlag + '\'' +
                ", reviewDetail=" + reviewDetail +
                '}';
    }
}
