/*
 * Serializable holder for the outcome of an image upload: errorMsg, imgId, imgUrl and returnFlag.
 * All four are independent strings that start null, and each setter only stores its argument, so
 * nothing ties a flag value to the presence of an id or URL.
 */
package com.mivaro.msop.entity.mine;

import java.io.Serializable;

public class UploadImageResult implements Serializable {
    private String errorMsg;
    private String imgId;
    private String imgUrl;
    private String returnFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
