/*
 * Serializable holder for one response: a return flag, error message and error code kept as plain
 * strings, plus a nested ConfirmResult in puOrCoSe, with unchecked accessors and a toString that
 * prints every field.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;

public class Confirm implements Serializable{

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    private ConfirmResult puOrCoSe;

    /**
     * Created here so getPuOrCoSe returns an object on a fresh instance, until setPuOrCoSe
     * replaces it.
     */
    public Confirm() {
        puOrCoSe = new ConfirmResult();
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

    public ConfirmResult getPuOrCoSe() {
        return puOrCoSe;
    }

    /**
     * Accepts null, which undoes the constructor's default; toString then prints puOrCoSe=null.
     */
    public void setPuOrCoSe(ConfirmResult puOrCoSe) {
        this.puOrCoSe = puOrCoSe;
    }

    @Override
    public String toString() {
        return "Confirm{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", puOrCoSe=" + puOrCoSe +
                '}';
    }
}
