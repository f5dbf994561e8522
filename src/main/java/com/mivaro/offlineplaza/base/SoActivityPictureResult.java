/*
 * Serializable holder for a photo result: image id, image URL, return flag and error message. Each
 * is a plain String with a getter and a setter, and each stays null until set. Being Serializable,
 * it can be passed whole through an Intent or a Bundle.
 */
package com.mivaro.offlineplaza.base;

import java.io.Serializable;

/**
 * 类描述：拍照详情返回
 */

public class SoActivityPictureResult implements Serializable {
    private String imgId;
    private String returnFlag;
    private String errorMsg;
    private String imgUrl;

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
