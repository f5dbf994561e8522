package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;

public class UpdatePictureModule implements Serializable{
     private String ret;
     private String error_msg;
     private String objectId;
     private String imgUrl;


    public String getError_msg() {
        return error_msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRet() {
        return ret;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "UpdatePictureModule{" +
                "ret='" + ret + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", objectId='" + objectId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
