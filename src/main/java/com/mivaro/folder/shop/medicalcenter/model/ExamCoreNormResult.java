/*
 * Wraps an ExamCoreNormModel together with its own returnFlag, errorCode and errorMsg, so one
 * response carries two separate sets of status fields, outer and nested.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * 描述：核心科率指标数据表现
 */

public class ExamCoreNormResult implements Serializable {
    private String returnFlag;//返回状态
    private String errorCode;//错误/提示信息编码
    private String errorMsg;//错误/提示信息内容

    /**
     * The capitalised field name is used as it stands. The setter assigns it without this because
     * its lowercase parameter examCoreNorm does not shadow it.
     */
    private ExamCoreNormModel ExamCoreNorm;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExamCoreNormModel getExamCoreNorm() {
        return ExamCoreNorm;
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

    public void setExamCoreNorm(ExamCoreNormModel examCoreNorm) {
        ExamCoreNorm = examCoreNorm;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // The nested model is printed through its own toString under the label ExamCoreNorm=.
        return "ExamCoreNormResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", ExamCoreNorm=" + ExamCoreNorm +
                '}';
    }
}
