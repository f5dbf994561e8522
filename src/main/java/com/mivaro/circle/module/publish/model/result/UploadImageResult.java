/*
 * Result of an image upload: the stored image's URL and id, a return flag and an error message.
 * All are strings and stay null until set, so callers check returnFlag or errorMsg before using
 * imgUrl.
 */
package com.mivaro.circle.module.publish.model.result;

import java.io.Serializable;

public class UploadImageResult implements Serializable {
    private String imgUrl;
    private String imgId;
    private String returnFlag;
    private String errorMsg;

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getReturnFlag() {
        return this.returnFlag;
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
