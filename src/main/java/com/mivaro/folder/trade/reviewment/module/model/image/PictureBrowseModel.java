/*
 * Describes one picture to browse by its URL and a flag that marks it as local or from the
 * network, and toString prints both values.
 */
package com.mivaro.folder.trade.reviewment.module.model.image;

import java.io.Serializable;

public class PictureBrowseModel implements Serializable {
    /**
     * 图片的Url地址
     */
    private String picUrl;
    /**
     * 标明其为本地图片还是网络图片
     */
    private boolean isLocal;

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Because the field is named isLocal, its bean accessors are isLocal() and setLocal().
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        // A null picUrl prints as 'null' inside the quotes.
        return "PictureBrowseModel{" +
                "isLocal=" + isLocal +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
