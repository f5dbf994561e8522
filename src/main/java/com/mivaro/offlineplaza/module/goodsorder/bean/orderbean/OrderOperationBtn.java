/*
 * Pairs an operation button's code with its display text. The constructor sets both, and the
 * setters can replace either one later.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;

/**
 *   操作按钮结构
 */
public class OrderOperationBtn implements Serializable{
    private String operationBtnDesc;
    private String operationBtnCode;

    /**
     * Takes the code first, then the description; both are Strings, so swapped arguments still
     * compile.
     */
    public OrderOperationBtn(String operationBtnCode, String operationBtnDesc) {
        this.operationBtnDesc=operationBtnDesc;
        this.operationBtnCode=operationBtnCode;
    }

    public String getOperationBtnCode() {
        return operationBtnCode;
    }
    public void setOperationBtnCode(String operationBtnCode) {
        this.operationBtnCode = operationBtnCode;
    }
    public String getOperationBtnDesc() {
        return operationBtnDesc;
    }

    public void setOperationBtnDesc(String operationBtnDesc) {
        this.operationBtnDesc = operationBtnDesc;
    }

    /**
     * Prints the description before the code, each in single quotes, and a null field shows as
     * null.
     */
    @Override
    public String toString() {
        return "OrderOperationBtn{" +
                "operationBtnDesc='" + operationBtnDesc + '\'' +
                ", operationBtnCode='" + operationBtnCode + '\'' +
                '}';
    }
}
