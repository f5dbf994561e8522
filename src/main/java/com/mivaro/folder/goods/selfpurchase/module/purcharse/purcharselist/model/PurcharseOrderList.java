/*
 * Serializable holder shaped like Confirm: string return flag, error message and error code, plus
 * a nested PurcharseOrderListResult in puOrderQuerySe, with plain accessors and a toString that
 * prints every field.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;

public class PurcharseOrderList implements Serializable{

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    private PurcharseOrderListResult puOrderQuerySe;

    public PurcharseOrderList() {
        // Created eagerly so getPuOrderQuerySe returns an object on a fresh instance, until
        // setPuOrderQuerySe replaces it, possibly with null.
        puOrderQuerySe = new PurcharseOrderListResult();
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public PurcharseOrderListResult getPuOrderQuerySe() {
        return puOrderQuerySe;
    }

    public void setPuOrderQuerySe(PurcharseOrderListResult puOrderQuerySe) {
        this.puOrderQuerySe = puOrderQuerySe;
    }

    @Override
    public String toString() {
        // The nested result is appended by string concatenation, so its own toString supplies that
        // part, or the text null if the field was cleared.
        return "PurcharseOrderList{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", puOrderQuerySe=" + puOrderQuerySe +
                '}';
    }
}
