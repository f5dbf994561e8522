/*
 * Holds the category list described in the class comment as VideoClassifyListBean items.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * "videoClassifyList":[{"classifysCode":"分类编码","classifysName":"分类名称","createDate":"创建时间"}]
 */

public class VideoTypeBean implements Serializable{

    private List<VideoClassifyListBean> videoClassifyList;

    public List<VideoClassifyListBean> getVideoClassifyList() {
        return videoClassifyList;
    }

    public void setVideoClassifyList(List<VideoClassifyListBean> videoClassifyList) {
        this.videoClassifyList = videoClassifyList;
    }

    @Override
    public String toString() {
        // Uses the list's own toString; since VideoClassifyListBean defines none, each element
        // prints in Object's default form, and a null list prints as null.
        return "VideoTypeBean{" +
                "videoClassifyList=" + videoClassifyList +
                '}';
    }
}
