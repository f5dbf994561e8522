/*
 * Serializable holder for one string-to-string map, read and replaced whole through its accessors;
 * the map stays null until set.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct;

import java.io.Serializable;
import java.util.HashMap;

public class PhotoListResult implements Serializable {
    private HashMap<String,String> hashMapImageList;

    public HashMap<String,String> getHashMapImageList() {
        return hashMapImageList;
    }

    public void setHashMapImageList(HashMap<String,String> hashMapImageList) {
        this.hashMapImageList = hashMapImageList;
    }
}
