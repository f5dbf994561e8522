/*
 * Reply of the picture upload request, carrying the return flag, an error message, and the id and
 * url the server gives the stored image.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model;

import java.io.Serializable;

public class UpdatePictureModule implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String imgId;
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

    /**
     * Each field is quoted and nulls print as null, so a failed upload's reply shows which values
     * came back empty.
     */
    @Override
    public String toString() {
        return "UpdatePictureModule{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", imgId='" + imgId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
