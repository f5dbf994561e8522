/*
 * Holds the result of an image upload: a success or failure flag, a message, and the stored
 * image's id and URL. It has plain getters and setters and is serialisable, so it can be passed
 * around whole.
 */
package com.mivaro.offlineplaza.module.complianctype.model;

import java.io.Serializable;

public class SoActivityPictureResult implements Serializable {
    private String errorMsg; //提示消息
    private String imgId; //图片名
    private String imgUrl; //图片路径
    /**
     * A string compared by callers, with Y for success and N for failure; nothing in this class
     * checks the value.
     */
    private String returnFlag; //Y/N 返回成功或失败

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
