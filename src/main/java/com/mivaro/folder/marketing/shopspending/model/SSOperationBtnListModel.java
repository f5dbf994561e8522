/*
 * Serializable code and label pair for one operation button, nested in both ActivityListInfoModel
 * and SSActivityDetailResResult.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;

/**
 * Model of an entry in the operationBtnList.
 */
public class SSOperationBtnListModel implements Serializable {



    private String operationBtnCode;
    private String operationBtnDesc;

    /**
     * The only constructor takes both values, and the setters still let either one be replaced
     * later.
     */
    public SSOperationBtnListModel(String operationBtnCode, String operationBtnDesc) {
        this.operationBtnCode = operationBtnCode;
        this.operationBtnDesc = operationBtnDesc;
    }

    public String getOperationBtnCode() {
        return operationBtnCode;
    }

    public String getOperationBtnDesc() {
        return operationBtnDesc;
    }

    public void setOperationBtnCode(String operationBtnCode) {
        this.operationBtnCode = operationBtnCode;
    }

    public void setOperationBtnDesc(String operationBtnDesc) {
        this.operationBtnDesc = operationBtnDesc;
    }

    /**
     * The printed name omits the SS prefix, so log lines show OperationBtnListModel.
     */
    @Override
    public String toString() {
        return "OperationBtnListModel{" +
                "operationBtnCode='" + operationBtnCode + '\'' +
                ", operationBtnDesc='" + operationBtnDesc + '\'' +
                '}';
    }
}
