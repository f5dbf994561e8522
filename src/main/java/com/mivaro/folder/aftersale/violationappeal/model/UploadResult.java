/*
 * The reply to an image upload: returnFlag, an errorMsg, and the stored image's id and URL, all as
 * strings with getters and setters.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

public class UploadResult implements Serializable {
    /**
     * returnFlag : success
     * errorMsg : 说 & quot; 牛X的服务啊 & quot;
     * imgId : 801383115
     * imgUrl :
     */

    private String returnFlag;
    /**
     * The sample message holds HTML-escaped quotes, and the model stores the text as received
     * without unescaping it.
     */
    private String errorMsg;
    /**
     * The id is kept as text, such as "801383115", and is never parsed here.
     */
    private String imgId;
    /**
     * Can be empty even when an id is present, as in the sample.
     */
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

    @Override
    public String toString() {
        return "UploadResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", imgId='" + imgId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
