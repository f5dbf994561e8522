/*
 * Describes one picture to browse: an address plus a flag telling whether it is local. toString
 * prints both, with the address in single quotes.
 */
package com.mivaro.folder.shop.storepage.mode.beans;

import java.io.Serializable;

/**
 * 图片浏览的model
 */

public class PictureBrowseModel implements Serializable {

    private boolean isLocal;

    private String picUrl;

    public boolean isLocal() {
        return isLocal;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * The parameter has the field's name, so this. is required. Without it the assignment would
     * only change the parameter.
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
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
