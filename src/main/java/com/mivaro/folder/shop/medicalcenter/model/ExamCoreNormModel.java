/*
 * Carries a status, code and message together with a list of NormListModel entries, and serves as
 * the nested payload of ExamCoreNormResult.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ExamCoreNormModel implements Serializable {
    private String returnFlag;//返回状态
    private String errorCode;//错误/提示信息编码
    private String errorMsg;//错误/提示信息内容
    /**
     * Null until set, and stored by reference. The status fields above belong to this object alone
     * and are independent of the same-named fields on ExamCoreNormResult.
     */
    private List<NormListModel> normList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<NormListModel> getNormList() {
        return normList;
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

    public void setNormList(List<NormListModel> normList) {
        this.normList = normList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // A null normList prints as normList=null, and an empty one as normList=[].
        return "ExamCoreNormModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", normList=" + normList +
                '}';
    }
}
