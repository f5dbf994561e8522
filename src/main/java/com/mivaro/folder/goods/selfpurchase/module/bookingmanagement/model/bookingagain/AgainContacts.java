/*
 * Holds a reply made of three string status fields and one nested AgainContactsResult, which has
 * its own status fields and the contact list. The nested object is created along with the holder,
 * so getStCoInfoSe returns an object unless setStCoInfoSe was given null.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain;

import java.io.Serializable;

public class AgainContacts implements Serializable {

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Starts as an empty AgainContactsResult with all fields null, and toString prints it through
     * that class's own toString.
     */
    private AgainContactsResult stCoInfoSe = new AgainContactsResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public AgainContactsResult getStCoInfoSe() {
        return stCoInfoSe;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStCoInfoSe(AgainContactsResult stCoInfoSe) {
        this.stCoInfoSe = stCoInfoSe;
    }

    @Override
    public String toString() {
        return "AgainContacts{" + "returnFlag='" + returnFlag + '\'' + ", errorMsg='" + errorMsg + '\'' + ", errorCode='" + errorCode + '\'' + ", stCoInfoSe=" + stCoInfoSe + '}';
    }
}
