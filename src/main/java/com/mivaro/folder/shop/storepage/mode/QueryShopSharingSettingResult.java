/*
 * Models the reply of the sharing settings query for one page. It holds the usual error code,
 * message and return flag, plus a title, an introduction and an image address.
 * UpdateSharingSettingTask sends those three values back under the same names: title, introduce
 * and imageUrl. The class has plain getters and setters only, and every field starts null.
 */
package com.mivaro.folder.shop.storepage.mode;

import java.io.Serializable;

/**
 * 页面管理——店铺分享设置查询的结果
 *
 */

public class QueryShopSharingSettingResult implements Serializable {

    private String errorCode;

    private String errorMsg;

    private String imageUrl; //图片地址

    private String introduce; //简介

    private String returnFlag;

    private String title; //标题

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
