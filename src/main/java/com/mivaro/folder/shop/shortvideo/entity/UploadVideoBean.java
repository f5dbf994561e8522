/*
 * Wraps an UploadVideoInfoBean under uploadVideoInfo, the same key that VideoController uses for
 * its upload requests.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class UploadVideoBean implements Serializable {

    private UploadVideoInfoBean uploadVideoInfo;

    public UploadVideoInfoBean getUploadVideoInfo() {
        return uploadVideoInfo;
    }

    public void setUploadVideoInfo(UploadVideoInfoBean uploadVideoInfo) {
        this.uploadVideoInfo = uploadVideoInfo;
    }
}
