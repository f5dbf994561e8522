/*
 * Serializable response body shaped like GetQuickReplyBody, except that its entry list is named
 * quickReplyList. It holds a return flag, an error message and GetQuickReplyListData entries
 * through plain accessors.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;
import java.util.List;

public class GetQuickReplyTeamBody implements Serializable {

    private String errorMessage;
    private String returnFlag;
    /**
     * Null until setQuickReplyList runs. The getter returns this same list object rather than a
     * copy.
     */
    private List<GetQuickReplyListData> quickReplyList;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<GetQuickReplyListData> getQuickReplyList() {
        return quickReplyList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setQuickReplyList(List<GetQuickReplyListData> quickReplyList) {
        this.quickReplyList = quickReplyList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
