/*
 * Holds the body of a level-query response: the status fields errorCode, errorMsg and returnFlag,
 * plus the list of grades. The level management screen reads the grade rows from this list; every
 * field, including the list, may be left null.
 */
package com.mivaro.folder.shop.youhuo.levelmanage.bean;

import java.io.Serializable;
import java.util.List;

public class YHLevelManageData implements Serializable{
    private String errorCode;
    private String errorMsg;
    /**
     * May be null or empty, and the activity treats both the same way, showing its no-more state
     * and hiding rightText.
     */
    private List<YHLevelManageResult> resultList;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<YHLevelManageResult> getResultList() {
        return resultList;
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

    public void setResultList(List<YHLevelManageResult> resultList) {
        this.resultList = resultList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
