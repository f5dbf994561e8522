/*
 * Holds one picture for browsing as a URL plus an isLocal flag, both changeable through plain
 * accessors.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import java.io.Serializable;

/**
 * classDescription 图片浏览实体
 */
public class PictureBrowseModel implements Serializable{

    /**
     * 本地 or 网络
     */
    private boolean isLocal;

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    @Override
    public String toString() {
        return "PictureBrowseModel{" +
                "isLocal=" + isLocal +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
