/*
 * A serializable button entry pairing a code with a description, used as the element type of the
 * operationBtnList fields in the row and detail models.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class OperationBtnListModel implements Serializable {

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance made in
     * code must be given both values.
     */
    public OperationBtnListModel(String operationBtnCode, String operationBtnDesc) {
        this.operationBtnCode = operationBtnCode;
        this.operationBtnDesc = operationBtnDesc;
    }

    /**
     * The fields are public as well as reachable through accessors, so writes through either path
     * change the same value.
     */
    public String operationBtnCode;
    public String operationBtnDesc;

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

    @Override
    public String toString() {
        return "OperationBtnListModel{" +
                "operationBtnCode='" + operationBtnCode + '\'' +
                ", operationBtnDesc='" + operationBtnDesc + '\'' +
                '}';
    }
}
