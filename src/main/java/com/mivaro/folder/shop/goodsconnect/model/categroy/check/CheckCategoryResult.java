/*
 * Reply to a category check: the status strings errorCode, errorMsg and returnFlag sit beside a
 * content payload, each reachable from other classes only through getters and setters.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.check;

import java.io.Serializable;

public class CheckCategoryResult implements Serializable{

   /**
    * Payload typed as CheckCategoryModel; stays null unless setContent is called, so check it
    * before use.
    */
   private CheckCategoryModel content;
   private String errorCode;
   private String errorMsg;
   private String returnFlag;

    public CheckCategoryModel getContent() {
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

    public void setContent(CheckCategoryModel content) {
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
