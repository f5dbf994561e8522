/*
 * Serializable wrapper whose only field, uploadVideoInfo, holds an UploadVideoInfoBean; the field
 * name matches the key under which VideoController sends upload data.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 视频上传成功之后返回的信息
 */
public class UploadVideoBean implements Serializable {

    /**
     * uploadVideoInfo : {"bucket":"msh-project","code":"0","type":"biz_contract_video","desc":"请求成功","videoId":"377178025432723456"}
     */

    private UploadVideoInfoBean uploadVideoInfo;

    public UploadVideoInfoBean getUploadVideoInfo() {
        return uploadVideoInfo;
    }

    public void setUploadVideoInfo(UploadVideoInfoBean uploadVideoInfo) {
        this.uploadVideoInfo = uploadVideoInfo;
    }

}
