/*
 * Carries the same three string status fields as AgainContacts plus a list of AgainContactsBody
 * entries, and is the object that AgainContacts nests. The list is not created up front.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain;

import java.io.Serializable;
import java.util.List;

public class AgainContactsResult implements Serializable {

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Null until setContactsList is called, so check it before iterating. The list's runtime type
     * must also be serializable for this object to serialize.
     */
    private List<AgainContactsBody> contactsList;

    public List<AgainContactsBody> getContactsList() {
        return contactsList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through here.
     */
    public void setContactsList(List<AgainContactsBody> contactsList) {
        this.contactsList = contactsList;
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

    @Override
    public String toString() {
        return "AgainContactsResult{" + "returnFlag='" + returnFlag + '\'' + ", errorMsg='" + errorMsg + '\'' + ", errorCode='" + errorCode + '\'' + ", contactsList=" + contactsList + '}';
    }
}
