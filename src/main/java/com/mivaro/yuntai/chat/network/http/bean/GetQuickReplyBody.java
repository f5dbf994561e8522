/*
 * Serializable response body holding a return flag, an error message and a list of
 * GetQuickReplyListData entries named personEntityList. GetQuickReplyResp wraps it.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;
import java.util.List;

public class GetQuickReplyBody implements Serializable {

    private String errorMessage;
    private String returnFlag;
    /**
     * Null until setPersonEntityList runs. The getter returns this same list object, so callers
     * share it.
     */
    private List<GetQuickReplyListData> personEntityList;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<GetQuickReplyListData> getPersonEntityList() {
        return personEntityList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPersonEntityList(List<GetQuickReplyListData> personEntityList) {
        this.personEntityList = personEntityList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
