/*
 * Carries an edit result as a content object next to return flag, error code and error message
 * strings, each read and written independently with no checks.
 */
package com.mivaro.folder.shop.goodsconnect.model.econnect;

import java.io.Serializable;

public class EditConnectResult implements Serializable {
    /**
     * May stay null even when the flag is set; nothing in this class ties content to returnFlag,
     * so callers check content before use.
     */
    private EditConnectModel content;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public EditConnectModel getContent() {
        return content;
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

    public void setContent(EditConnectModel content) {
        this.content = content;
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
}
