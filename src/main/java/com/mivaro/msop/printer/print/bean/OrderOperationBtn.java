/*
 * Serializable pair of strings, a button description and a button code, each with a getter and
 * setter; OrderInfoBean keeps a list of these, and neither value is checked here.
 */
package com.mivaro.msop.printer.print.bean;

import java.io.Serializable;

public class OrderOperationBtn implements Serializable {
    /**
     * 按钮描述
     */
    private String operationBtnDesc;
    /**
     * 按钮编码
     */
    private String operationBtnCode;

    public void setOperationBtnDesc(String operationBtnDesc) {
        this.operationBtnDesc = operationBtnDesc;
    }

    public String getOperationBtnDesc() {
        return operationBtnDesc;
    }

    public void setOperationBtnCode(String operationBtnCode) {
        this.operationBtnCode = operationBtnCode;
    }

    public String getOperationBtnCode() {
        return operationBtnCode;
    }
}
