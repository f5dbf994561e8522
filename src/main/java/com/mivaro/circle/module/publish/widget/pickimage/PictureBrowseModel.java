/*
 * Serializable holder for one picture on the browse screen, with its path or URL and a local flag;
 * CircleMoreImagePicker.openPictureBrowse passes a list of these through a Bundle.
 */
package com.mivaro.circle.module.publish.widget.pickimage;

import java.io.Serializable;

public class PictureBrowseModel implements Serializable {

    // 图片路径
    private String picUrl;

    private boolean isLocal;

    public String getPicUrl(){
        return picUrl;
    }

    public void setPicUrl(String picUrl){
        this.picUrl = picUrl;
    }

    public boolean isLocal(){
        return isLocal;
    }

    public void setLocal(boolean local){
        isLocal = local;
    }

    @Override public String toString(){
        return "PictureBrowseModel{" + "isLocal=" + isLocal + ", picUrl='" + picUrl + '\'' + '}';
    }
}
