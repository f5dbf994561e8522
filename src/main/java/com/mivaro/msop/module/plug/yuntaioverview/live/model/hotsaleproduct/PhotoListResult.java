package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct;

import java.io.Serializable;

public class PhotoListResult implements Serializable {
    private String hashMapImageList;

    public String getHashMapImageList() {
        return hashMapImageList;
    }

    public void setHashMapImageList(String hashMapImageList) {
        this.hashMapImageList = hashMapImageList;
    }
}
