/*
 * Holds the outcome of an add-goods call: a status flag, an error code and a message, plus a
 * nested model with the activity identifiers. All values are strings or that nested object, with
 * no parsing or checks.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep;

import java.io.Serializable;

public class CreateAddGoodsResult implements Serializable {
    private String errorMsg;
    /**
     * Stays null until setResult is called, so a caller should check it before reading its
     * identifiers.
     */
    private CreateAddGoodsModel result;
    private String returnFlag;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public CreateAddGoodsModel getResult() {
        return result;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(CreateAddGoodsModel result) {
        this.result = result;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
