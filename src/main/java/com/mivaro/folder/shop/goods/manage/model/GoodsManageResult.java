/*
 * Outer reply wrapper that carries its own Y/N flag and error fields beside a GoodsManageModel
 * body, which holds its own flag and error fields, so a caller may need to check both levels.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class GoodsManageResult implements Serializable {
    /**
     * Body holding the page of products; null unless set.
     */
    private GoodsManageModel content;
    private String errorCode;
    private String errorMsg;
    /**
     * Y处理成功 N失败
     */
    private String returnFlag;

    public GoodsManageModel getContent() {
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

    public void setContent(GoodsManageModel content) {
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
