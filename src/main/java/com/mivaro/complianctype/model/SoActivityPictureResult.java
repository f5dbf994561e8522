/*
 * Plain serializable holder for an image upload reply: an error message, a return flag, and the
 * image's id and address. It has getters and setters only, with no checks, and every field stays
 * null until set.
 */
package com.mivaro.complianctype.model;

import java.io.Serializable;

public class SoActivityPictureResult implements Serializable {
    private String errorMsg;
    private String imgId;
    private String returnFlag;
    private String imgUrl;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
