/*
 * Holds the outcome of an image upload: an image id and URL, plus a return flag and error message,
 * all strings set and read without checks.
 */
package com.mivaro.folder.aftersale.replacement.module.model.uploadimage;

import java.io.Serializable;

/**
 * 申请上传图片接口
 */
public class UploadImageResult implements Serializable{
    /**
     * imgId and imgUrl stay null unless their setters are called, and there is no toString
     * override for logging them.
     */
    private String imgId;
    private String imgUrl;
    private String returnFlag;
    private String errorMsg;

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
