/*
 * Serializable wrapper for the category list; the list stays null until set, and the getter
 * returns the same reference, so callers share it and can change it.
 */
package com.mivaro.video.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 视频分类类型
 */

public class VideoTypeBean implements Serializable{

    /**
     * videoClassifyList : [{"classifysCode":"25305006","classifysName":"经典影视","createDate":1465440225885},{"classifysCode":"25305005","classifysName":"经典影视1","createDate":1465439158454},{"classifysCode":"25305004","classifysName":"微聚合","createDate":1463393025955},{"classifysCode":"25305003","classifysName":"微会议,微聊天","createDate":1454750001178},{"classifysCode":"25305002","classifysName":"微课堂","createDate":1444284237691},{"classifysCode":"25305001","classifysName":"微任务","createDate":1444284237137}]
     */

    private List<VideoClassifyListBean> videoClassifyList;

    public List<VideoClassifyListBean> getVideoClassifyList() {
        return videoClassifyList;
    }

    public void setVideoClassifyList(List<VideoClassifyListBean> videoClassifyList) {
        this.videoClassifyList = videoClassifyList;
    }

    @Override
    public String toString() {
        // Each element is printed with its own toString; VideoClassifyListBean defines none, so
        // elements appear in Object's default form.
        return "VideoTypeBean{" +
                "videoClassifyList=" + videoClassifyList +
                '}';
    }
}
