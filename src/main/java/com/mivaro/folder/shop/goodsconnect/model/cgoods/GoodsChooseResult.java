/*
 * Wraps a goods page model in a content field beside return flag, error code and error message
 * strings, each set and read on its own.
 */
package com.mivaro.folder.shop.goodsconnect.model.cgoods;

import java.io.Serializable;

public class GoodsChooseResult implements Serializable {
    /**
     * The model holds its own flag and error fields, so a reader must decide which level to check;
     * neither level is derived from the other.
     */
    private GoodsChooseModel content;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public GoodsChooseModel getContent() {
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

    public void setContent(GoodsChooseModel content) {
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
